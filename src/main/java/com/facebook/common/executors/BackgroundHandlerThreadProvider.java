/*
 * Supplies a started HandlerThread named background_handler_thread; ExecutorsModule binds it as a
 * singleton, so one such thread backs the non-UI looper and handler.
 */
package com.facebook.common.executors;

import android.os.HandlerThread;

import com.facebook.inject.ForwardingInjector;

final class BackgroundHandlerThreadProvider extends ForwardingInjector {
   private static HandlerThread createHandlerThread() {
      HandlerThread thread = new HandlerThread("background_handler_thread");
      // Started before it is returned, so getLooper on it yields a usable looper.
      thread.start();
      return thread;
   }

   @Override
   public final Object get() {
      return createHandlerThread();
   }
}
