package com.facebook.common.appstate;

import android.app.Activity;

import com.facebook.common.activitylistener.NoOpActivityListener;
import com.facebook.common.time.Clock;

/**
 * Whether the app is in the foreground, and since when: the app comes to the foreground when one
 * of its activities starts while none is, and leaves it when the last started one stops.
 */
public class AppStateManager extends NoOpActivityListener {
  private final Clock clock;
  private int startedActivities;
  private long foregroundTimeMs;

  public AppStateManager(Clock clock) {
    this.clock = clock;
  }

  @Override
  public synchronized void onActivityStarted(Activity activity) {
    if (startedActivities++ == 0) {
      foregroundTimeMs = clock.now();
    }
  }

  @Override
  public synchronized void onActivityStopped(Activity activity) {
    if (startedActivities > 0) {
      startedActivities--;
    }
  }

  /** How long the app has been in the foreground; 0 while it is in the background. */
  public synchronized long getTimeSinceForegroundMs() {
    return startedActivities == 0 ? 0 : clock.now() - foregroundTimeMs;
  }
}
