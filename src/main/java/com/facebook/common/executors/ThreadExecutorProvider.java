/*
 * Provider whose get always returns the shared AndroidThreadExecutor from getInstance, using the
 * injector it was built with.
 */
package com.facebook.common.executors;

import com.facebook.inject.Injectable;

import javax.inject.Provider;

public final class ThreadExecutorProvider implements Provider {
   private final Injectable injector;

   ThreadExecutorProvider(Injectable injector) {
      this.injector = injector;
   }

   private ThreadExecutor getExecutor() {
      return AndroidThreadExecutor.getInstance(this.injector);
   }

   @Override
   public final Object get() {
      return this.getExecutor();
   }
}
