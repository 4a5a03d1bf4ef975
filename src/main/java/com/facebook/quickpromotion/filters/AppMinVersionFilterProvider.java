/*
 * Creates a fresh AppMinVersionFilter for each get(). It gets the app version info through this
 * injector and the VersionComparator from the static getInstance(), which takes no injector.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.config.application.AppVersionInfo;
import com.facebook.config.application.AppVersionInfoProvider;
import com.facebook.config.application.VersionComparator;
import com.facebook.inject.ForwardingInjector;

public final class AppMinVersionFilterProvider extends ForwardingInjector {
    private AppMinVersionFilter createInstance() {
        return new AppMinVersionFilter((AppVersionInfo) AppVersionInfoProvider.getInstance(this),
                (VersionComparator) VersionComparator.getInstance());
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
