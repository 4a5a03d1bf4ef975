/*
 * Both the static accessor and the injector-facing get return the process's main looper.
 */
package com.facebook.common.executors;

import android.os.Looper;

import com.facebook.inject.ForwardingInjector;

public final class MainLooperProvider extends ForwardingInjector {
   private MainLooperProvider() {
   }

   public static Looper getMainLooper() {
      return resolveMainLooper();
   }

   private static Looper createMainLooper() {
      return Looper.getMainLooper();
   }

   private static Looper resolveMainLooper() {
      return Looper.getMainLooper();
   }

   @Override
   public final Object get() {
      return createMainLooper();
   }
}
