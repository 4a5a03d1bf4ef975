/*
 * Supplies IdleExecutors in two ways. getInstance lazily builds one shared executor under the
 * class lock, inside the Singleton scope and base context. get, used when this class acts as an
 * injector-forwarding provider, builds a new one on each call. Both paths pair the shared
 * IdleExecutorFactory with the default ExecutorService, and getProvider hands back a lazy provider
 * that defers to getInstance.
 */
package com.facebook.common.idleexecutor;

import com.facebook.common.executors.DefaultExecutorServiceProvider;
import com.facebook.inject.ContextScope;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.Injectable;
import com.facebook.inject.LazyProvider;
import com.facebook.inject.LazyProviders;
import com.facebook.inject.ScopeRegistry;

import java.util.concurrent.ExecutorService;

import javax.inject.Singleton;

/**
 * Provides instances of IdleExecutor.
 */
public class IdleExecutorProvider
  extends ForwardingInjector 
{

  private static IdleExecutor instance;

  private IdleExecutorProvider() {
  }

  public static IdleExecutor getInstance(
    Injectable injector 
  ) {
    synchronized(IdleExecutorProvider.class)
   {
      // Checked under the class lock so that concurrent first callers build only one executor.
      if (instance == null) {
        ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();
        scopeRegistry.enter(Singleton.class);
        try {
          ContextScope contextScope = 
    injector.getInstanceOf(ContextScope.class);
          contextScope.enterBaseContext();
          try {
             instance = createIdleExecutorFrom(injector.getInjectable());
          } finally {
            contextScope.popContext();
          }
        } finally {
          scopeRegistry.exit(Singleton.class);
        }
      }
    }

    return instance;
  }

  public static LazyProvider<IdleExecutor> getProvider(
    Injectable injector 
  ) {
    return LazyProviders.fromProvider(newJavaxProvider(injector));
  }

  /**
   * Resolves dependencies through this forwarding injector, so each get call returns a fresh
   * DefaultProcessIdleExecutor rather than the cached getInstance result.
   */
  private IdleExecutor createIdleExecutor() {
    return IdleExecutorFactory.getInstance(this).newIdleExecutor(
      (ExecutorService) DefaultExecutorServiceProvider.getInstance(this));

  }

  private static IdleExecutor createIdleExecutorFrom(
    Injectable injectable 
  ) {
    return IdleExecutorFactory.getInstance(injectable).newIdleExecutor(
      (ExecutorService) DefaultExecutorServiceProvider.getInstance(injectable));

  }

  private static javax.inject.Provider<IdleExecutor> newJavaxProvider(
      final Injectable injectable) {

    return new IdleExecutorJavaxProvider(injectable);
  }
   
  @Override
  public final Object get() {
    return createIdleExecutor();
  }
  
}
