/*
 * Times named events with a monotonic clock and writes one debug log line for each event that
 * stops. startEvent records the start reading under the name, and stopEvent or endMarker removes
 * that reading and logs the elapsed clock difference. Marker tags collect under a name only while
 * that name is started, and endMarker folds them into the extras. markerCancel drops both the
 * start and the tags. Both maps are concurrent maps, so different threads may call in.
 */
package com.facebook.perf;

import com.facebook.common.time.MonotonicClock;
import com.facebook.debug.log.DebugLog;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Times performance events between their start and their stop, and logs each one. A marker is
 * an event ended by name, with the tags it was given while it ran.
 */
public class PerfLoggerFactory {
  private final MonotonicClock clock;
  /**
   * Start readings by event name. A second startEvent with the same name overwrites the first
   * reading.
   */
  private final Map<String, Long> started = Maps.newConcurrentMap();
  private final Map<String, String> markerTags = Maps.newConcurrentMap();

  public PerfLoggerFactory(MonotonicClock clock) {
    this.clock = clock;
  }

  public void startEvent(String name) {
    started.put(name, clock.now());
  }

  /**
   * Logs the event's duration and extras; an event that was not started is not logged.
   */
  public void stopEvent(PerfEventRecord event) {
    // The start is removed rather than read, so a second stop of the same name finds nothing and
    // logs nothing.
    Long start = started.remove(event.name);
    if (start != null) {
      // The number logged is the difference of the two clock readings. For example, a start at
      // 1000 and a stop at 1250 log 250.
      DebugLog.info(PerfLoggerFactory.class, "%s took %d ms %s",
          event.name, clock.now() - start, event.extras);
    }
  }

  /** Tags the marker of this name while it runs; the tags are logged when it ends. */
  public void tagMarker(String name, String tag) {
    // Tags given to a name that is not started are dropped.
    if (started.containsKey(name)) {
      String tags = markerTags.get(name);
      // Tags are joined with a single space, so tagging "a" then "b" stores "a b".
      markerTags.put(name, tags == null ? tag : tags + " " + tag);
    }
  }

  public void endMarker(String name) {
    // The tags are removed before the stop so they cannot carry over to a later event of the same
    // name. With no tags, the extras are an empty map.
    String tags = markerTags.remove(name);
    stopEvent(new PerfEventRecord(name)
        .withExtras(tags == null ? ImmutableMap.<String, String>of() : ImmutableMap.of("tags", tags)));
  }

  /** Whether the named event was started and has not stopped. */
  public boolean isMarkerStarted(String name) {
    return started.containsKey(name);
  }

  /** Forgets the named event without logging it. */
  public void markerCancel(String name) {
    started.remove(name);
    markerTags.remove(name);
  }
}
