/*
 * Injector entry whose get() builds a fresh AvailabilityExperimentSpecs on every call.
 */
package com.facebook.messenger.neue.availability;

import com.facebook.inject.ForwardingInjector;

public final class AvailabilityModule extends ForwardingInjector {
  private static AvailabilityExperimentSpecs create() {
    return new AvailabilityExperimentSpecs();
  }

  @Override
  public final Object get() {
    return create();
  }
}
