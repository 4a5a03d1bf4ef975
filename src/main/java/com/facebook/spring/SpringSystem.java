/*
 * Keeps the set of moving springs and one frame task. activate adds a spring and, if no frame is
 * pending, records the time and posts the task. Each frame advances every active spring by the
 * elapsed time, notifies it, and drops those at rest. The task reposts itself while any spring
 * remains. The scheduled flag keeps at most one frame pending.
 */
package com.facebook.spring;

import android.os.SystemClock;

import com.facebook.inject.Injectable;
import com.facebook.ui.frame.FrameScheduler;
import com.facebook.ui.frame.FrameTask;
import com.google.common.collect.ImmutableList;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Steps the moving springs once a frame, on the UI thread, for the time that passed since the
 * last frame, until every one of them is at rest. Springs are used on the UI thread only.
 */
public class SpringSystem {
  /**
   * One shared instance, created lazily under the class lock on the first getInstance call.
   */
  private static SpringSystem instance;

  private final FrameScheduler frameScheduler;
  /**
   * Insertion-ordered, so springs are stepped in the order they became active; being a set, it
   * adds nothing when a spring is activated again.
   */
  private final Set<Spring> activeSprings = new LinkedHashSet<>();
  private final FrameTask frameTask = new FrameTask() {
    @Override
    public void runTask() {
      onFrame();
    }
  };
  /**
   * Uptime in milliseconds at the last frame, or at the activation that posted the first frame, so
   * the first step covers only the time since activation.
   */
  private long lastFrameTime;
  private boolean scheduled;

  SpringSystem(FrameScheduler frameScheduler) {
    this.frameScheduler = frameScheduler;
  }

  public static synchronized SpringSystem getInstance(Injectable injector) {
    if (instance == null) {
      instance = new SpringSystem(FrameScheduler.getInstance(injector));
    }
    return instance;
  }

  public Spring createSpring() {
    return new Spring(this);
  }

  void activate(Spring spring) {
    if (!activeSprings.add(spring)) {
      return;
    }
    spring.notifyActivate();
    if (!scheduled) {
      scheduled = true;
      lastFrameTime = SystemClock.uptimeMillis();
      frameScheduler.postTask(frameTask);
    }
  }

  void deactivate(Spring spring) {
    activeSprings.remove(spring);
  }

  private void onFrame() {
    long now = SystemClock.uptimeMillis();
    // For example, frames at uptime 1000 and 1016 give 0.016 s; after a long stall the value is
    // larger, and Spring.advance caps it.
    double seconds = (now - lastFrameTime) / 1000.0;
    lastFrameTime = now;
    // A listener may start or stop springs, so the step runs over a copy.
    for (Spring spring : ImmutableList.copyOf(activeSprings)) {
      // Skips a spring that a listener of an earlier spring stopped during this same frame.
      if (!activeSprings.contains(spring)) {
        continue;
      }
      spring.advance(seconds);
      spring.notifyUpdate();
      if (spring.isAtRest()) {
        activeSprings.remove(spring);
        spring.notifyAtRest();
      }
    }
    // Clearing the flag lets the next activate post a fresh task and reset the clock.
    if (activeSprings.isEmpty()) {
      scheduled = false;
    } else {
      frameScheduler.postTask(frameTask);
    }
  }
}
