/*
 * Wraps a task so its HandlerThread quits once the task finishes.
 */
package com.facebook.common.executors;

import android.os.HandlerThread;

final class QuitThreadRunnable implements Runnable {
   final Runnable task;
   final HandlerThread thread;
   final AndroidThreadExecutor owner;

   QuitThreadRunnable(AndroidThreadExecutor owner, Runnable task, HandlerThread thread) {
      this.owner = owner;
      this.task = task;
      this.thread = thread;
   }

   @Override
   public final void run() {
      try {
         this.task.run();
      } finally {
         // In a finally block, so the thread's looper is quit even when the task throws.
         this.thread.quit();
      }

   }
}
