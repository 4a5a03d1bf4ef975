/*
 * Decorates another file cache so that every insert records how long writing took, how many bytes
 * were written and that one insert happened; all other calls pass straight to the delegate. The
 * counters are updated by the StatsWriter wrapped around each insert's writer.
 */
package com.facebook.ui.media.cache;

import com.facebook.analytics.AnalyticsCounters;
import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.cache.CacheEvent;
import com.facebook.ui.media.cache.CacheEntry;

/**
 * An implementation of FileCache that logs stats about writes.
 */
public final class StatsFileCache<KeyT extends CacheKey> implements FileCache<KeyT> {
  private FileCache delegate;

  AnalyticsCounters analytics;

  final String timeKey;
  final String sizeKey;
  final String countKey;

  public StatsFileCache(
      FileCache<KeyT> delegate,
      AnalyticsCounters analytics,
      String tag) {
    this.delegate = delegate;
    this.analytics = analytics;
    // With tag "image" the counters are "image_time", "image_size" and "image_count"; StatsWriter
    // reads these fields directly.
    timeKey = tag + "_time";
    sizeKey = tag + "_size";
    countKey = tag + "_count";
  }

  @Override
  public final CacheEntry get(CacheKey key) {
    return delegate.get(key);
  }

  @Override
  public final CacheEntry insert(CacheKey key, DataWriter writer) {
    // Wrapping the writer puts the measurement around whatever stream the delegate gives it.
    writer = new StatsWriter(this, writer);
    return delegate.insert(key, writer);
  }

  @Override
  public final void handleEvent(CacheEvent lowDiskEvent) {
    delegate.handleEvent(lowDiskEvent);
  }

  @Override
  public final void setAnalyticsLogger(String tag, AnalyticsLogger analyticsLogger) {
    delegate.setAnalyticsLogger(tag, analyticsLogger);
  }

  @Override
  public final boolean isEnabled() {
    return delegate.isEnabled();
  }

  @Override
  public final void clear() {
    delegate.clear();
  }

  @Override
  public final boolean contains(CacheKey key) {
    return delegate.contains(key);
  }

  @Override
  public final void trim() {
    delegate.trim();
  }
}
