/*
 * Builds the image file cache backed by the SD-card ImageCache instance: a ManagedFileCache
 * wrapped in a StatsFileCache tagged "filecache_writing_external". ImageCacheModule binds it under
 * ImageExternalFileCache in singleton scope. Each get assembles the object graph from injector
 * lookups.
 */
package com.facebook.ui.images.cacheconfig;

import com.facebook.analytics.AnalyticsAsyncLogger;
import com.facebook.analytics.event.AnalyticsEventFactory;
import com.facebook.cache.ShouldWtfOnCacheWriteError;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.storage.StorageStats;
import com.facebook.common.time.ClockProvider;
import com.facebook.common.util.TriState;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.Injectable;
import com.facebook.ui.executors.ImageDecodeExecutor;
import com.facebook.ui.images.cache.CacheStatsProvider;
import com.facebook.ui.images.cache.ImageCacheEntry;
import com.facebook.ui.media.cache.CacheErrorLogger;
import com.facebook.ui.media.cache.CacheLimitConfig;
import com.facebook.ui.media.cache.FileCache;
import com.facebook.ui.media.cache.ImageCache;
import com.facebook.ui.media.cache.ManagedFileCache;
import com.facebook.ui.media.cache.StatsFileCache;

final class ExternalFileCacheProvider extends ForwardingInjector {
  private ExternalFileCacheProvider() {
  }

  /**
   * Package-private entry used by ImageCacheModule; the byte argument is ignored and construction
   * goes through the private constructor.
   */
  ExternalFileCacheProvider(byte unused) {
    this();
  }

  @Override
  public FileCache<ImageCacheEntry> get() {
    // One CacheStatsProvider over StorageStats fills both the second and third arguments of
    // CacheLimitConfig, where the internal cache passes the default and configured size providers;
    // the last argument is null here.
    CacheStatsProvider cacheStatsProvider = new CacheStatsProvider(StorageStats.getInstance(this));
    CacheLimitConfig cacheLimitConfig = new CacheLimitConfig(
        -1L,
        cacheStatsProvider,
        cacheStatsProvider,
        getAnnotatedClassProvider(TriState.class, ShouldWtfOnCacheWriteError.class),
        null);

    return new StatsFileCache<ImageCacheEntry>(
        new ManagedFileCache<ImageCacheEntry>(
            ImageCache.getSdCardInstance(this),
            getInstanceOf(ErrorReporter.class),
            ImageDecodeExecutor.getInstance(this),
            getInstanceOf(AnalyticsEventFactory.class),
            ClockProvider.getInstance((Injectable) this),
            "image",
            cacheLimitConfig,
            CacheErrorLogger.getInstance(this)),
        AnalyticsAsyncLogger.getInstance(this),
        "filecache_writing_external");
  }
}
