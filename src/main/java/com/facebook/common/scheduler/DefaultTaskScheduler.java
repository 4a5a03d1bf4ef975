/*
 * Queues tasks from any thread and hands them out, in arrival order, at the main looper's next
 * idle moment, each to its executor or to the UI handler. The queue and waitingForIdle are guarded
 * by this object's lock and are shared between callers and the UI thread.
 */
package com.facebook.common.scheduler;

import android.os.Handler;
import android.os.Looper;

import com.facebook.debug.log.DebugLog;
import com.facebook.inject.Injectable;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Holds tasks until the UI thread is next idle, then hands each to its executor in the order
 * they came. All the priorities mean the same moment: the UI thread idle after loading.
 */
public class DefaultTaskScheduler implements TaskScheduler, Scheduler {
  private final Handler uiHandler = new Handler(Looper.getMainLooper());
  private final ExecutorService backgroundExecutor;
  private final Queue<Runnable> pending = new ArrayDeque<Runnable>();
  private boolean waitingForIdle;

  public DefaultTaskScheduler(ExecutorService backgroundExecutor) {
    this.backgroundExecutor = backgroundExecutor;
  }

  public static DefaultTaskScheduler getInstance(Injectable injector) {
    return injector.getInstance(DefaultTaskScheduler.class);
  }

  @Override
  public void schedule(String name, Runnable task, TaskPriority priority, ThreadType threadType) {
    // UI tasks are posted once more, so they run after the drain rather than inside it. The
    // priority argument is not used.
    enqueue(name, task, threadType == ThreadType.UI ? uiHandler::post : backgroundExecutor);
  }

  @Override
  public void schedule(String name, Runnable task, Priority priority, ExecutorService executor) {
    enqueue(name, task, executor);
  }

  private synchronized void enqueue(final String name, final Runnable task,
      final Executor executor) {
    pending.add(() -> {
      DebugLog.debug(DefaultTaskScheduler.class, "running %s", name);
      executor.execute(task);
    });
    if (!waitingForIdle) {
      waitingForIdle = true;
      // This is posted so that Looper.myQueue returns the main thread's queue.
      uiHandler.post(() -> Looper.myQueue().addIdleHandler(this::dispatchPending));
    }
  }

  private boolean dispatchPending() {
    while (true) {
      Runnable next;
      synchronized (this) {
        next = pending.poll();
        if (next == null) {
          waitingForIdle = false;
          // Returning false removes the idle handler. The flag is cleared under the same lock, so
          // the next task to arrive registers a new handler.
          return false;
        }
      }
      // This runs outside the lock, so other threads can keep enqueuing while tasks are handed
      // out.
      next.run();
    }
  }
}
