/*
 * Runs FrameTask work on the next display frame, using the Choreographer on API 16 and up and a
 * Handler posting with zero delay on older versions. The choice is fixed once in a static flag,
 * and the constructor sets up only the matching mechanism, so postTask and removeTask take the
 * same branch the constructor did. Each task hands out one cached callback object per mechanism,
 * which lets removeTask cancel exactly what postTask queued. getInstance lazily creates one shared
 * instance under a class lock, inside the injector's singleton and base-context scopes.
 */
package com.facebook.ui.frame;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.view.Choreographer;

import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Manage scheduling of {@link FrameTask} objects. On SDK versions 16 and above,
 * the Choreographer is used, while older versions fall back to using a Handler.
 */
@Singleton
public class FrameScheduler {

  private static boolean useChoreographer = Build.VERSION.SDK_INT >= 16;
  private static FrameScheduler instance;

  private Choreographer choreographer;
  private Handler handler;

  @Inject
  public FrameScheduler() {
    // Choreographer.getInstance and new Handler() both bind to the calling thread's Looper, so
    // construction must happen on a thread that has one.
    if (useChoreographer) {
      choreographer = FrameScheduler.getChoreographer();
    } else {
      handler = new Handler();
    }
  }

  @TargetApi(16)
  private void postFrameCallback(Choreographer.FrameCallback frameCallback) {
    choreographer.postFrameCallback(frameCallback);
  }

  @TargetApi(16)
  private static Choreographer getChoreographer() {
    return Choreographer.getInstance();
  }

  @TargetApi(16)
  private void removeFrameCallback(Choreographer.FrameCallback frameCallback) {
    choreographer.removeFrameCallback(frameCallback);
  }

  /**
   * Return a {@link FrameScheduler} instance (creating one if needed).
   */
  public static FrameScheduler getInstance(Injectable somethingWithAnInjector) {
    synchronized (FrameScheduler.class) {
      if (instance == null) {
        ScopeRegistry scopeRegistry = ScopeRegistry.getInstance();
        // The scopes are entered singleton first, then base context, and the finally blocks leave
        // them in reverse order, so a failed creation still exits both.
        scopeRegistry.enterScope(Singleton.class);
        try {
          ContextScope contextScope = somethingWithAnInjector.getInstanceOf(ContextScope.class);
          contextScope.enterBaseContext();
          try {
            somethingWithAnInjector.getApplicationInjector();
            instance = FrameScheduler.createInstance();
          } finally {
            contextScope.popContext();
          }
        } finally {
          scopeRegistry.exitScope(Singleton.class);
        }
      }
    }
    return instance;
  }

  private static FrameScheduler createInstance() {
    return new FrameScheduler();
  }

  /**
   * Schedule a task to run on the next frame.
   */
  public final void postTask(FrameTask frameTask) {
    if (useChoreographer) {
      postFrameCallback(frameTask.getFrameCallback());
    } else {
      // A zero delay queues the runnable behind messages already on the looper; it is not
      // synchronized with a display frame.
      handler.postDelayed(frameTask.getRunnable(), 0);
    }
  }

  /**
   * Remove a task scheduled with {@link #postTask(com.facebook.ui.frame.FrameTask)}.
   */
  public final void removeTask(FrameTask frameTask) {
    if (useChoreographer) {
      removeFrameCallback(frameTask.getFrameCallback());
    } else {
      // Removal matches by the same cached object, so if a task was posted twice before running,
      // one call removes both.
      handler.removeCallbacks(frameTask.getRunnable());
    }
  }

}
