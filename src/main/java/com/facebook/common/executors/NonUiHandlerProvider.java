/*
 * Each get returns a new Handler on the looper that LooperProvider resolves through this provider.
 */
package com.facebook.common.executors;

import android.os.Handler;

import com.facebook.inject.ForwardingInjector;

final class NonUiHandlerProvider extends ForwardingInjector {
   private Handler createHandler() {
      return new Handler(LooperProvider.getLooper(this));
   }

   @Override
   public final Object get() {
      return this.createHandler();
   }
}
