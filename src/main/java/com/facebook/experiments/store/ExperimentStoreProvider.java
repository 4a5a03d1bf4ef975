/*
 * Creates the process-wide ExperimentStore once, inside a Singleton scope and a base context
 * obtained from the given injector, and caches it in a static field. Both getStore and get end at
 * ExperimentStore.getInstance(), so both paths reach the same store singleton.
 */
package com.facebook.experiments.store;

import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.ScopeRegistry;

import javax.inject.Singleton;

public class ExperimentStoreProvider extends ForwardingInjector {
  private static ExperimentStore instance;

  private ExperimentStoreProvider() {
  }

  public static ExperimentStore getStore(Injectable injector) {
    // Held on the class lock, so scope setup and creation run at most once; later calls return the
    // cached store without touching the injector.
    synchronized (ExperimentStoreProvider.class) {
      if (instance == null) {
        ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();

        scopeRegistry.enterScope(Singleton.class);
        try {
          ContextScope contextScope = injector.getInstanceOf(ContextScope.class);
          contextScope.enterBaseContext();
          try {
            injector.getScopeAwareInjector();
            instance = createStore();

          } finally {
            // The finally blocks undo the context and then the scope, the reverse of entry, so an
            // exception during creation leaves neither active.
            contextScope.popContext();
          }
        } finally {
          scopeRegistry.exitScope(Singleton.class);
        }
      }
      return instance;
    }
  }

  private static ExperimentStore createDefaultStore() {
    return ExperimentStore.getInstance();
  }

  private static ExperimentStore createStore() {
    return ExperimentStore.getInstance();
  }

  @Override
  public final Object get() {
    return createDefaultStore();
  }
}
