package com.facebook.ui.media.cache;

/**
 * Class for storing cache statistics.  Instances of this type are used to
 * track various operations (insert, evict, hit, miss) and record the total count
 * of the operations and bytes affected by the operations.
 */
public final class CacheStats {
  /**
   * Plain public fields with no locking. Callers sharing one instance across threads must
   * coordinate updates themselves.
   */
  public int count;
  public long totalSize;

  /**
   * Reset the statistics to be empty.
   */
  public final void reset() {
    this.count = 0;
    this.totalSize = 0;
  }

  /**
   * Record an operation, updating the size and count stats to include the
   * contribution reported for the event.
   * @param size the number of bytes affected by the operation.
   */
  public final void record(long size) {
    // Example: after record(100) and record(50), count is 2 and totalSize is 150.
    count++;
    totalSize += size;
  }
}
