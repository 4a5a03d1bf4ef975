/*
 * Keeps two per-event maps: the time banked so far, and the start of the current run. An event can
 * therefore be started, paused and resumed many times. stopTracking then adds the banked total to
 * a counter and forgets the event.
 */
package com.facebook.orca.analytics;

import android.os.SystemClock;

import com.facebook.analytics.AnalyticsCounters;
import com.google.common.collect.Maps;

import java.util.EnumMap;

import javax.inject.Inject;

/**
 * Times the Me tab's events: each runs from its start to its stop, less the time it was paused,
 * and is counted in milliseconds under "me_tab_<event>_ms".
 */
public class MeTabTracker {
  private final AnalyticsCounters counters;
  /** The time counted so far, of each event being tracked. */
  private final EnumMap<MeTabEvent, Long> elapsedMs = Maps.newEnumMap(MeTabEvent.class);
  /** When each running (not paused) event last started. */
  private final EnumMap<MeTabEvent, Long> runningSinceMs = Maps.newEnumMap(MeTabEvent.class);

  @Inject
  public MeTabTracker(AnalyticsCounters counters) {
    this.counters = counters;
  }

  /** Starts the event, or resumes it when paused. */
  public void startTracking(MeTabEvent event) {
    // Only a first start sets the bank to zero; a resume after a pause keeps the time already
    // counted.
    if (!elapsedMs.containsKey(event)) {
      elapsedMs.put(event, 0L);
    }
    // Uses the boot-relative clock, which keeps counting through deep sleep and does not follow
    // wall-clock changes.
    runningSinceMs.put(event, SystemClock.elapsedRealtime());
  }

  public void pauseTracking(MeTabEvent event) {
    // Removing the start marks the event paused; a second pause finds null and adds nothing.
    Long since = runningSinceMs.remove(event);
    if (since != null) {
      // Example: started at 1000 ms and paused at 1500 adds 500; resumed at 3000 and stopped at
      // 3200 adds 200 more, for 700.
      elapsedMs.put(event, elapsedMs.get(event) + SystemClock.elapsedRealtime() - since);
    }
  }

  /** Counts the event's time; an event not being tracked is not counted. */
  public void stopTracking(MeTabEvent event) {
    // Banks any running span first, so the counted total includes the time up to now.
    pauseTracking(event);
    Long elapsed = elapsedMs.remove(event);
    if (elapsed != null) {
      // ME_FRAGMENT_CREATE is counted as me_tab_me_fragment_create_ms.
      counters.increment("me_tab_" + event.name().toLowerCase() + "_ms", elapsed);
    }
  }
}
