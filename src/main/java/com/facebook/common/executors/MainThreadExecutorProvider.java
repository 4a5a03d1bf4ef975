/*
 * Each get wraps a new main-looper Handler in a HandlerExecutorService. The ForUiThread binding
 * makes it a singleton, so all UI executors share one.
 */
package com.facebook.common.executors;

import android.os.Handler;
import android.os.Looper;

import com.facebook.inject.ForwardingInjector;

final class MainThreadExecutorProvider extends ForwardingInjector {
   private static ScheduledListeningExecutor createExecutor() {
      return new HandlerExecutorService(new Handler(Looper.getMainLooper()));
   }

   @Override
   public final Object get() {
      return createExecutor();
   }
}
