/*
 * Adds no behaviour to MemoryImageCache: the constructor passes every dependency through
 * unchanged, in the same order. A separate type lets the injector bind a second memory cache with
 * its own config, file factory, file cache and serializer, next to the general image cache.
 */
package com.facebook.ui.images.cache;

import com.facebook.analytics.event.AnalyticsEventFactory;
import com.facebook.analytics.stats.AnalyticsStatsTracker;
import com.facebook.cache.CacheFileFactory;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.time.Clock;
import com.facebook.ui.media.cache.CacheEntrySerializer;
import com.facebook.ui.media.cache.CacheErrorLogger;
import com.facebook.ui.media.cache.DiskCacheConfigBuilder;
import com.facebook.ui.media.cache.FileCache;

/**
 * The memory cache of thumbnails, on a file store of its own.
 */
public class ThumbnailCache extends MemoryImageCache {
  public ThumbnailCache(
      Clock clock,
      AnalyticsEventFactory eventFactory,
      AnalyticsStatsTracker statsTracker,
      ErrorReporter errorReporter,
      DiskCacheConfigBuilder config,
      CacheFileFactory fileFactory,
      FileCache<ImageCacheEntry> fileCache,
      CacheEntrySerializer<ImageCacheEntry, CachedImage> serializer,
      CacheErrorLogger cacheErrorLogger) {
    // Argument order must match the MemoryImageCache constructor exactly, since several parameters
    // share no type that would catch a swap.
    super(clock, eventFactory, statsTracker, errorReporter, config, fileFactory, fileCache,
        serializer, cacheErrorLogger);
  }
}
