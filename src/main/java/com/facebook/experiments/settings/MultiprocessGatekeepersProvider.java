/*
 * Injector-backed factory: each get() builds a new MultiprocessGatekeepers from the shared
 * experiment store.
 */
package com.facebook.experiments.settings;

import com.facebook.experiments.store.ExperimentStore;
import com.facebook.experiments.store.ExperimentStoreProvider;
import com.facebook.inject.ForwardingInjector;

public final class MultiprocessGatekeepersProvider extends ForwardingInjector {
  private MultiprocessGatekeepers createGatekeepers() {
    return new MultiprocessGatekeepers((ExperimentStore) ExperimentStoreProvider.getStore(this));
  }

  @Override
  public final Object get() {
    return createGatekeepers();
  }
}
