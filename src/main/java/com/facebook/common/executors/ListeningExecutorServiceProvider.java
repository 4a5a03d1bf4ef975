/*
 * Provider that always answers with the process-wide service from
 * ListeningExecutorProvider.getInstance, so every provider instance yields the same object.
 */
package com.facebook.common.executors;

import com.facebook.inject.Injectable;
import com.google.common.util.concurrent.ListeningExecutorService;

import javax.inject.Provider;

public final class ListeningExecutorServiceProvider implements Provider {
   private final Injectable injector;

   ListeningExecutorServiceProvider(Injectable injector) {
      this.injector = injector;
   }

   private ListeningExecutorService getExecutor() {
      return ListeningExecutorProvider.getInstance(this.injector);
   }

   @Override
   public final Object get() {
      return this.getExecutor();
   }
}
