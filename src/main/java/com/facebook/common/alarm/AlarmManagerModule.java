/*
 * Declares that alarm code needs the system-service, time and shared-preference modules, and adds
 * no bindings of its own.
 */
package com.facebook.common.alarm;

import com.facebook.common.systemservice.SystemServiceModule;
import com.facebook.common.time.TimeModule;
import com.facebook.inject.AbstractModule;
import com.facebook.prefs.shared.SharedPrefsModule;

public class AlarmManagerModule extends AbstractModule {
    @Override
    protected final void configure() {
        require(SystemServiceModule.class);
        require(TimeModule.class);
        require(SharedPrefsModule.class);
        getBinder();
    }
}
