/*
 * Callable that tryShowForThread runs on the UI thread; it returns canShowForThread for one thread
 * key so a worker thread can read the answer through a future.
 */
package com.facebook.orca.notify;

import java.util.concurrent.Callable;

final class IsThreadVisibleTask implements Callable<Boolean> {
  final InAppNotificationManager manager;
  final String threadKeyString;

  IsThreadVisibleTask(InAppNotificationManager manager, String threadKeyString) {
    this.manager = manager;
    this.threadKeyString = threadKeyString;
  }

  private Boolean checkCanShow() {
    return manager.canShowForThread(threadKeyString);
  }

  @Override
  public final Boolean call() {
    return checkCanShow();
  }
}
