/*
 * Injector binding whose get builds a new PurgeableBitmapsExperiments directly on each call.
 */
package com.facebook.photos.mediapicker.purgeable;

import com.facebook.inject.ForwardingInjector;

public final class PurgeableBitmapsExperimentsProvider extends ForwardingInjector {
    private static PurgeableBitmapsExperiments createExperiments() {
      return new PurgeableBitmapsExperiments();
    }

    @Override
    public final Object get() {
      return createExperiments();
    }
}
