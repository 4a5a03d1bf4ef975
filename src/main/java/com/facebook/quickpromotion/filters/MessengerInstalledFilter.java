/*
 * Passes a promotion when the installed state of one named package equals the boolean in the
 * filter value. The check uses the package manager of the injected Context.
 */
package com.facebook.quickpromotion.filters;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

import com.facebook.quickpromotion.model.ContextualFilterType;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.ContextualFilter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class MessengerInstalledFilter extends BaseFilter {
    private final Context context;

    @Inject
    public MessengerInstalledFilter(Context context) {
        this.context = context;
    }

    @Override
    public final ContextualFilterType getType() {
        return ContextualFilterType.FACEBOOK_MESSENGER_INSTALLED;
    }

    @Override
    public final boolean matches(@Nonnull QuickPromotionDefinition promotion, @Nonnull ContextualFilter contextualFilter) {
        // Starts as installed; only the NameNotFoundException path below clears it.
        boolean isInstalled = true;
        Preconditions.checkNotNull(contextualFilter.value);
        try {
            // The returned ApplicationInfo is discarded; the call is made only to see whether it
            // throws.
            this.context.getPackageManager().getApplicationInfo("com.facebook.orca", 0);
        } catch (NameNotFoundException e) {
            isInstalled = false;
        }
        // A value of "true" passes only when the package is installed. Any other value passes only
        // when it is missing.
        if (isInstalled == Boolean.parseBoolean(contextualFilter.value)) {
            return true;
        }
        return false;
    }
}
