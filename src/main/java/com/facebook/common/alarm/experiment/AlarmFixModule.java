/*
 * Wires the experiment. It needs AlarmManagerModule, adds the experiment spec to the spec
 * multibinding, and adds AlarmFixInitializer to the initializers run after the UI loads on a
 * background thread.
 */
package com.facebook.common.alarm.experiment;

import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecificationHolder;
import com.facebook.common.alarm.AlarmManagerModule;
import com.facebook.common.init.ModuleInitializer;
import com.facebook.common.noncriticalinit.NeedsAfterUILoadedInitOnBackgroundThread;
import com.facebook.inject.AbstractModule;

public class AlarmFixModule extends AbstractModule {
    @Override
    protected final void configure() {
        require(AlarmManagerModule.class);
        AlarmFixBinder.bind(getBinder());
        bindMulti(QuickExperimentSpecificationHolder.class).add(AlarmFixExperimentSpec.class);
        bindMulti(ModuleInitializer.class, NeedsAfterUILoadedInitOnBackgroundThread.class).add(AlarmFixInitializer.class);
    }
}
