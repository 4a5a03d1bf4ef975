/*
 * Resolves a Looper from the injected HandlerThread, through a given injector in the static path
 * or through this provider in get. With ExecutorsModule's bindings, this is the looper of the
 * single started background handler thread.
 */
package com.facebook.common.executors;

import android.os.HandlerThread;
import android.os.Looper;

import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.Injectable;

public final class LooperProvider extends ForwardingInjector {
   private LooperProvider() {
   }

   public static Looper getLooper(Injectable injector) {
      return resolveLooper(injector);
   }

   private static Looper resolveLooper(Injectable injector) {
      // The looper is only available once the HandlerThread has been started, as
      // BackgroundHandlerThreadProvider does.
      return injector.getInstanceOf(HandlerThread.class).getLooper();
   }

   private Looper createLooper() {
      return ((HandlerThread)this.getInstanceOf(HandlerThread.class)).getLooper();
   }

   @Override
   public final Object get() {
      return this.createLooper();
   }
}
