/*
 * Passes a promotion only when the running app version is at or below the version in the filter
 * value. ConfigValueFilter does the version comparison; this class supplies the type tag and the
 * rule for the comparison result.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.config.application.AppVersionInfo;
import com.facebook.config.application.VersionComparator;
import com.facebook.quickpromotion.model.ContextualFilterType;

import javax.inject.Inject;

public class AppMaxVersionFilter extends ConfigValueFilter {
    @Inject
    public AppMaxVersionFilter(AppVersionInfo configStore, VersionComparator configKeys) {
        super(configStore, configKeys);
    }

    @Override
    public final ContextualFilterType getType() {
        return ContextualFilterType.APP_MAX_VERSION;
    }

    @Override
    protected final boolean matchesVersion(int configuredVersion) {
        if (configuredVersion <= 0) {
            return true;
        }
        return false;
    }
}
