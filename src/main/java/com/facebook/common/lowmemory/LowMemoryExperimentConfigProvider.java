/*
 * Provider whose get builds a new LowMemoryExperimentConfig on every call; it keeps no shared
 * instance.
 */
package com.facebook.common.lowmemory;

import com.facebook.inject.ForwardingInjector;

public final class LowMemoryExperimentConfigProvider extends ForwardingInjector {
  private LowMemoryExperimentConfig createExperimentConfig() {
    return new LowMemoryExperimentConfig();
  }

  @Override
  public final Object get() {
    return createExperimentConfig();
  }

}
