/*
 * Injector binding that constructs a new WebrtcExperimentRegistry on each get call.
 */
package com.facebook.orca.fbwebrtc.experiments;

import com.facebook.inject.ForwardingInjector;

public final class WebrtcExperimentRegistryProvider extends ForwardingInjector {
    @Override
    public final Object get() {
        return new WebrtcExperimentRegistry();
    }
}
