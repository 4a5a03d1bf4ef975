/*
 * Counts started activities through the activity callbacks. The count, guarded by the object lock,
 * decides whether the app is in the foreground and when that began, and broadcasts go out only
 * after the lock is released.
 */
package com.facebook.common.appstate;

import android.app.Activity;

import com.facebook.base.broadcast.BroadcastManager;
import com.facebook.common.activitylistener.NoOpActivityListener;
import com.facebook.common.time.Clock;

/**
 * Whether the app is in the foreground, and since when: the app comes to the foreground when one
 * of its activities starts while none is, and leaves it when the last started one stops. Each
 * change is sent as {@link #ACTION_STATE_CHANGE} on the local broadcast.
 */
public class AppStateManager extends NoOpActivityListener {
  public static final String ACTION_STATE_CHANGE = "com.facebook.common.appstate.STATE_CHANGE";

  private final Clock clock;
  private final BroadcastManager localBroadcast;
  private int startedActivities;
  private long foregroundTimeMs;

  public AppStateManager(Clock clock, BroadcastManager localBroadcast) {
    this.clock = clock;
    this.localBroadcast = localBroadcast;
  }

  @Override
  public void onActivityStarted(Activity activity) {
    synchronized (this) {
      // Post-increment means only the 0-to-1 start records the time and broadcasts; a second start
      // (count 1 to 2) returns early.
      if (startedActivities++ > 0) {
        return;
      }
      foregroundTimeMs = clock.now();
    }
    localBroadcast.sendAction(ACTION_STATE_CHANGE);
  }

  @Override
  public void onActivityStopped(Activity activity) {
    synchronized (this) {
      // Ignores an unmatched stop at 0, so the count never goes negative, and broadcasts only when
      // the count drops from 1 to 0. For example, going from 2 to 1 stays silent, while 1 to 0
      // sends.
      if (startedActivities == 0 || --startedActivities > 0) {
        return;
      }
    }
    localBroadcast.sendAction(ACTION_STATE_CHANGE);
  }

  /** How long the app has been in the foreground; 0 while it is in the background. */
  public synchronized long getTimeSinceForegroundMs() {
    return startedActivities == 0 ? 0 : clock.now() - foregroundTimeMs;
  }
}
