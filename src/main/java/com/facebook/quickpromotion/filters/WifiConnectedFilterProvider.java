/*
 * Builds a new WifiConnectedFilter on every get(), with the DeviceInfo obtained through
 * getInstanceOf.
 */
package com.facebook.quickpromotion.filters;

import com.facebook.device.DeviceInfo;
import com.facebook.inject.ForwardingInjector;

public final class WifiConnectedFilterProvider extends ForwardingInjector {
    private WifiConnectedFilter createInstance() {
        return new WifiConnectedFilter(getInstanceOf(DeviceInfo.class));
    }

    @Override
    public final Object get() {
        return createInstance();
    }
}
