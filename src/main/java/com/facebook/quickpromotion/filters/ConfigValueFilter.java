/*
 * Base for filters that compare the running app version with a version string taken from the
 * filter value. The subclass decides which comparison results pass. The version name comes from
 * AppVersionInfo, and the comparison uses the static VersionComparator.compare.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.config.application.AppVersionInfo;
import com.facebook.config.application.VersionComparator;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.ContextualFilter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public abstract class ConfigValueFilter extends BaseFilter {
    private final AppVersionInfo configStore;
    private final VersionComparator configKeys;

    public ConfigValueFilter(AppVersionInfo configStore, VersionComparator configKeys) {
        this.configStore = configStore;
        this.configKeys = configKeys;
    }

    /**
     * Receives the raw compare(appVersion, filterValue) result; only its sign is used by the
     * subclasses shown.
     */
    protected abstract boolean matchesVersion(int configuredVersion);

    // Compares the running app version against the version given in the filter value.
    @Override
    public final boolean matches(@Nonnull QuickPromotionDefinition promotion, @Nonnull ContextualFilter contextualFilter) {
        // A null value fails here with NullPointerException before any version is read.
        Preconditions.checkNotNull(contextualFilter.value);
        String versionName = this.configStore.getVersionName();
        return matchesVersion(VersionComparator.compare(versionName, contextualFilter.value));
    }
}
