/*
 * Injector-backed factory: each get() builds a new MultiprocessAnalyticsLogger on the store
 * returned by ExperimentStoreProvider.
 */
package com.facebook.experiments.settings;

import com.facebook.experiments.store.ExperimentStore;
import com.facebook.experiments.store.ExperimentStoreProvider;
import com.facebook.inject.ForwardingInjector;

public final class MultiprocessAnalyticsLoggerProvider extends ForwardingInjector {
  private MultiprocessAnalyticsLogger createLogger() {
    return new MultiprocessAnalyticsLogger((ExperimentStore) ExperimentStoreProvider.getStore(this));
  }

  @Override
  public final Object get() {
    return createLogger();
  }
}
