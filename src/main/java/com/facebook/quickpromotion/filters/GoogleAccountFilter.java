/*
 * Passes a promotion when the device's account state matches the filter value. That state is
 * whether at least one account of a fixed type exists, as reported by Android's AccountManager.
 */
package com.facebook.quickpromotion.filters;

import android.accounts.AccountManager;

import com.facebook.quickpromotion.model.ContextualFilterType;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.ContextualFilter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class GoogleAccountFilter extends BaseFilter {
    private AccountManager accountManager;

    @Inject
    public GoogleAccountFilter(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    private boolean hasGoogleAccount() {
        // True when AccountManager lists one or more accounts of this type; an empty array gives
        // false.
        return this.accountManager.getAccountsByType("com.google").length > 0;
    }

    @Override
    public final ContextualFilterType getType() {
        return ContextualFilterType.GOOGLE_ACCOUNT_AVAILABLE;
    }

    @Override
    public final boolean matches(@Nonnull QuickPromotionDefinition promotion, @Nonnull ContextualFilter contextualFilter) {
        Preconditions.checkNotNull(contextualFilter.value);
        // "true" (any case) requires such an account. Any other non-null value, including "yes",
        // requires none.
        return hasGoogleAccount() == Boolean.parseBoolean(contextualFilter.value);
    }
}
