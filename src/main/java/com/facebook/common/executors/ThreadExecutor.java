/*
 * Declares the thread operations the app relies on: checking or asserting whether the caller is on
 * the UI thread, running or posting work there, starting a named background thread, and delivering
 * a future's outcome to a callback.
 */
package com.facebook.common.executors;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Runs work on the UI thread or on background threads, and checks which thread a call is on.
 */
public interface ThreadExecutor {
  boolean isOnUiThread();

  void assertOnUiThread();

  void assertNotOnUiThread();

  void assertNotOnUiThread(String message);

  /**
   * Runs the runnable now when called on the UI thread, else posts it there.
   */
  void runOnUiThread(Runnable runnable);

  /**
   * Runs the runnable on the UI thread once delayMillis milliseconds have passed.
   */
  void runOnUiThreadDelayed(Runnable runnable, long delayMillis);

  void postToUiThread(Runnable runnable);

  /**
   * Runs the runnable on a new thread of that name, which ends after it.
   */
  void runOnBackgroundThread(String threadName, Runnable runnable);

  /**
   * Calls back on the calling thread's looper when the future completes.
   */
  <T> void addCallback(ListenableFuture<T> future, FutureCallback<? super T> callback);

  void sleep(long millis);
}
