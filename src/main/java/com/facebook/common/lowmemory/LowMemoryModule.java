/*
 * Wires the low-memory package: it requires the shared-preferences and quick-experiment modules,
 * applies LowMemoryBinder's bindings, and adds LowMemoryExperimentConfig to the multibound
 * experiment specification holders.
 */
package com.facebook.common.lowmemory;

import com.facebook.abtest.qe.QuickExperimentModule;
import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecificationHolder;
import com.facebook.inject.AbstractModule;
import com.facebook.prefs.shared.SharedPrefsModule;

public class LowMemoryModule extends AbstractModule {
  @Override
  protected void configure() {
    require(SharedPrefsModule.class);
    require(QuickExperimentModule.class);

    LowMemoryBinder.bind(getBinder());

    bindMulti(QuickExperimentSpecificationHolder.class).add(LowMemoryExperimentConfig.class);
  }
}
