/*
 * Packs a timestamp and a counter shared by the whole process into one long id.
 */
package com.facebook.orca.ids;

import com.facebook.inject.Injectable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes ids that sort by time: the time in milliseconds above 22 bits of a counter, so that ids
 * made in the same millisecond still differ and keep their order.
 */
public class IdGenerator {
  private static final AtomicInteger COUNTER = new AtomicInteger();

  public static IdGenerator getInstance(Injectable injector) {
    return new IdGenerator();
  }

  public static long generateId(long timestampMs) {
    // For time 1 and counter 5, (1 << 22) | 5 = 4194309. The mask keeps the low 22 bits even after
    // the counter wraps negative.
    return (timestampMs << 22) | (COUNTER.getAndIncrement() & 0x3FFFFF);
  }
}
