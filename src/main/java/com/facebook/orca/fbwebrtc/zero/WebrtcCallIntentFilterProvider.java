/*
 * Injector binding that returns a new WebrtcCallIntentFilter on each get call.
 */
package com.facebook.orca.fbwebrtc.zero;

import com.facebook.inject.ForwardingInjector;

public final class WebrtcCallIntentFilterProvider extends ForwardingInjector {
    @Override
    public final Object get() {
        return new WebrtcCallIntentFilter();
    }
}
