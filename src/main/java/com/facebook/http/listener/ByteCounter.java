/*
 * Accumulates a long total; negative amounts lower it, and there is no locking.
 */
package com.facebook.http.listener;

/**
 * A mutable counter.
 */
public final class ByteCounter {
  private long count = 0L;

  public final long getCount() {
    return this.count;
  }

  public final void addCount(long counted) {
    this.count += counted;
  }
}
