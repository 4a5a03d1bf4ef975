/*
 * Provides a clock that wraps the wall clock so that its readings strictly increase, using an
 * atomic last value.
 */
package com.facebook.orca.database;

import com.facebook.common.time.Clock;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.Injectable;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The {@link NeedsDbClock} clock: the wall clock, except that it never gives the same or an
 * earlier millisecond twice, so that what is stamped one after another keeps its order.
 */
public class DbClockProvider extends AbstractProvider {
  public static Clock getInstance(Injectable injector) {
    return injector.getInstance(Clock.class, NeedsDbClock.class);
  }

  @Override
  public Object get() {
    final Clock wallClock = getInstanceOf(Clock.class);
    // Each get builds its own counter, so two clocks obtained from separate get calls are not
    // ordered against each other.
    final AtomicLong last = new AtomicLong();
    // accumulateAndGet makes the read and the advance one atomic step. Example: after 1000, a wall
    // reading of 1000 gives 1001, and a reading of 1005 gives 1005.
    return (Clock) () -> last.accumulateAndGet(wallClock.now(), (previous, now) ->
        Math.max(previous + 1, now));
  }
}
