/*
 * Tracks completion of the after-UI-load initialization with one lazily created, process-wide
 * instance that is backed by an Android thread executor.
 */
package com.facebook.common.noncriticalinit;

import com.facebook.common.executors.AndroidThreadExecutor;
import com.facebook.common.executors.ThreadExecutor;
import com.facebook.common.init.InitializationController;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tracks completion of the initialization that runs on a background
 * thread after the UI was loaded.
 */
@Singleton
public class NonCriticalInitializer extends InitializationController {
  private static NonCriticalInitializer instance2;

  @Inject
  public NonCriticalInitializer(
      ThreadExecutor threadExecutor) {
    super(threadExecutor);
  }

  /**
   * Locking on the class means the instance is built only once. The first call creates it inside
   * the Singleton scope and the base context; later calls return it whatever injector they pass.
   */
  public static NonCriticalInitializer createInstance(Injectable injector) {
    synchronized (NonCriticalInitializer.class) {
      if (instance2 == null) {
        ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();
        scopeRegistry.enterScope(Singleton.class);
        // The nested finally blocks leave the context and the scope in reverse order, so a failed
        // creation still pops both and leaves instance2 null for a later retry.
        try {
          ContextScope contextScope = injector.getInstance(ContextScope.class);
          contextScope.enterBaseContext();
          try {
            instance2 = createInstance2(injector.getInjectorRef());
          } finally {
            contextScope.popContext();
          }
        } finally {
          scopeRegistry.exitScope(Singleton.class);
        }
      }
    }
    return instance2;
  }

  /**
   * Redeclaring the protected method in this package lets NonCriticalInitAdapter, a same-package
   * class, call it.
   */
  @Override
  protected final void markInitialized() {
    super.markInitialized();
  }

  private static NonCriticalInitializer createInstance2(Injectable injector) {
    return new NonCriticalInitializer(
        AndroidThreadExecutor.getInstance(injector));
  }
}
