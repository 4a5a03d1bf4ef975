/*
 * Passes a promotion when the Wi-Fi connection state reported by DeviceInfo equals the boolean in
 * the filter value.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.device.DeviceInfo;
import com.facebook.quickpromotion.model.ContextualFilterType;
import com.facebook.quickpromotion.model.QuickPromotionDefinition;
import com.facebook.quickpromotion.model.QuickPromotionDefinition.ContextualFilter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class WifiConnectedFilter extends BaseFilter {
    private final DeviceInfo deviceInfo;

    @Inject
    public WifiConnectedFilter(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final ContextualFilterType getType() {
        return ContextualFilterType.WIFI_CONNECTED;
    }

    @Override
    public final boolean matches(@Nonnull QuickPromotionDefinition promotion, @Nonnull ContextualFilter contextualFilter) {
        Preconditions.checkNotNull(contextualFilter.value);
        // "true" (any case) requires an active Wi-Fi connection. Any other non-null value requires
        // none.
        if (this.deviceInfo.isWifiConnected() == Boolean.parseBoolean(contextualFilter.value)) {
            return true;
        }
        return false;
    }
}
