/*
 * Each get returns a new Handler bound to the main looper obtained from MainLooperProvider.
 */
package com.facebook.common.executors;

import android.os.Handler;

import com.facebook.inject.ForwardingInjector;

final class UiHandlerProvider extends ForwardingInjector {
   private static Handler createHandler() {
      return new Handler(MainLooperProvider.getMainLooper());
   }

   @Override
   public final Object get() {
      return createHandler();
   }
}
