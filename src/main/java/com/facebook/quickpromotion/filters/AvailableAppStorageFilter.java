/*
 * Passes a promotion only when internal storage is not below a free-space threshold. The threshold
 * is given in kilobytes by the filter value. StorageStats does the measuring; this class converts
 * units and inverts the result.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.common.storage.StorageStats;
import com.facebook.common.storage.StorageType;
import com.facebook.quickpromotion.model.ContextualFilterType;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.ContextualFilter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class AvailableAppStorageFilter extends BaseFilter {
    private StorageStats storageStats;

    @Inject
    public AvailableAppStorageFilter(StorageStats storageStats) {
        this.storageStats = storageStats;
    }

    @Override
    public final ContextualFilterType getType() {
        return ContextualFilterType.AVAILABLE_APP_STORAGE_KB;
    }

    @Override
    public final boolean matches(@Nonnull QuickPromotionDefinition promotion, @Nonnull ContextualFilter contextualFilter) {
        Preconditions.checkNotNull(contextualFilter.value);
        // Multiplies the value by 1024 to get bytes, so "500" becomes a 512000-byte threshold. The
        // filter passes when isBelowThreshold is false. A non-numeric value throws
        // NumberFormatException.
        if (!this.storageStats.isBelowThreshold(StorageType.INTERNAL, Long.parseLong(contextualFilter.value) * 1024)) {
            return true;
        }
        return false;
    }
}
