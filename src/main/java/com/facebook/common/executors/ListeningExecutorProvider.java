/*
 * Builds a ListeningExecutorService by decorating the default executor service with
 * MoreExecutors.listeningDecorator. The static getInstance caches one decorated service per
 * process, created under a class lock within the singleton and context scopes. getProvider returns
 * a lazy provider whose ListeningExecutorServiceProvider also goes through getInstance. The
 * injector-facing get, by contrast, builds a new decorator on each call.
 */
package com.facebook.common.executors;

import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.Injectable;
import com.facebook.inject.ContextScope;
import com.facebook.inject.LazyProvider;
import com.facebook.inject.LazyProviders;
import com.facebook.inject.ScopeRegistry;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;
import javax.inject.Singleton;

public class ListeningExecutorProvider extends ForwardingInjector {
   /**
    * Process-wide decorated service; it is set only under the class lock.
    */
   private static ListeningExecutorService instance;

   private ListeningExecutorProvider() {
   }

   public static ListeningExecutorService getInstance(Injectable injector) {
      synchronized (ListeningExecutorProvider.class) {
         // Checked and set under the class lock, so concurrent first calls create only one
         // decorator.
         if (instance == null) {
            // The singleton is created inside the singleton scope and the injection context.
            ScopeRegistry scopes = ScopeRegistry.getInstance();
            scopes.enterScope(Singleton.class);
            try {
               ContextScope context = injector.getInstanceOf(ContextScope.class);
               context.enter();
               try {
                  // Built from the application injector, with the scopes left in reverse order in
                  // finally blocks even if creation throws.
                  instance = createExecutorWith(injector.getApplicationInjector());
               } finally {
                  context.exit();
               }
            } finally {
               scopes.exitScope(Singleton.class);
            }
         }
      }
      return instance;
   }

   public static LazyProvider<ListeningExecutorService> getProvider(Injectable injector) {
      return LazyProviders.fromProvider(createProvider(injector));
   }

   private ListeningExecutorService createExecutor() {
      // Uses this provider itself as the injector; the default service is expected to be an
      // ExecutorService, or the cast throws ClassCastException.
      return MoreExecutors.listeningDecorator((ExecutorService)DefaultExecutorServiceProvider.getInstance(this));
   }

   private static ListeningExecutorService createExecutorWith(Injectable injector) {
      return MoreExecutors.listeningDecorator((ExecutorService)DefaultExecutorServiceProvider.getInstance(injector));
   }

   private static Provider<ListeningExecutorService> createProvider(Injectable injector) {
      return new ListeningExecutorServiceProvider(injector);
   }

   @Override
   public final Object get() {
      return this.createExecutor();
   }
}
