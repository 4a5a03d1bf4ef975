/*
 * Builds the image file cache over the internal ImageCache instance. It is a ManagedFileCache
 * wrapped in a StatsFileCache tagged "filecache_writing_internal", with a CacheLimitConfig fed by
 * both the flag-based default size provider and the configured size provider. ImageCacheModule
 * binds it under ImageInternalFileCache in singleton scope.
 */
package com.facebook.ui.images.cacheconfig;

import com.facebook.analytics.AnalyticsAsyncLogger;
import com.facebook.analytics.event.AnalyticsEventFactory;
import com.facebook.cache.ShouldWtfOnCacheWriteError;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.time.ClockProvider;
import com.facebook.common.util.TriState;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.Injectable;
import com.facebook.ui.executors.ImageDecodeExecutor;
import com.facebook.ui.images.base.IsLargeImageCacheEnabled;
import com.facebook.ui.images.cache.ExperimentalImageCacheExpiration;
import com.facebook.ui.images.cache.ExperimentalImageCacheSize;
import com.facebook.ui.images.cache.ImageCacheEntry;
import com.facebook.ui.media.cache.CacheErrorLogger;
import com.facebook.ui.media.cache.CacheLimitConfig;
import com.facebook.ui.media.cache.FileCache;
import com.facebook.ui.media.cache.ImageCache;
import com.facebook.ui.media.cache.ManagedFileCache;
import com.facebook.ui.media.cache.StatsFileCache;

final class InternalFileCacheProvider extends ForwardingInjector {
  private InternalFileCacheProvider() {
  }

  InternalFileCacheProvider(byte unused) {
    this();
  }

  @Override
  public FileCache<ImageCacheEntry> get() {
    // With the module defaults (large cache off, size -1), the second argument yields 15,728,640
    // bytes and the third 31,457,280. Setting the experimental size to 50 changes only the third,
    // to 52,428,800.
    CacheLimitConfig cacheLimitConfig = new CacheLimitConfig(
        2097152L,
        ImageCacheModule.createCacheSizeProvider(
            getAnnotatedClassProvider(Boolean.class, IsLargeImageCacheEnabled.class)),
        new ConfiguredCacheSizeProvider(
            getAnnotatedClassProvider(Boolean.class, IsLargeImageCacheEnabled.class),
            getAnnotatedClassProvider(Integer.class, ExperimentalImageCacheSize.class)),
        getAnnotatedClassProvider(TriState.class, ShouldWtfOnCacheWriteError.class),
        getAnnotatedClassProvider(Integer.class, ExperimentalImageCacheExpiration.class));
    return new StatsFileCache<ImageCacheEntry>(
        new ManagedFileCache<ImageCacheEntry>(
            ImageCache.getInstance(this),
            getInstanceOf(ErrorReporter.class),
            ImageDecodeExecutor.getInstance(this),
            getInstanceOf(AnalyticsEventFactory.class),
            ClockProvider.getInstance((Injectable) this),
            "image",
            cacheLimitConfig,
            CacheErrorLogger.getInstance(this)),
        AnalyticsAsyncLogger.getInstance(this),
        "filecache_writing_internal");
  }
}
