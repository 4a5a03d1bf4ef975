/*
 * Builds the thumbnail cache in three layers. First comes a DiskCacheConfigBuilder from
 * createCacheConfig, then a ManagedFileCache over an ImageCache constructed here rather than
 * looked up, and finally the ThumbnailCache that combines them. Sizing uses the same default and
 * configured size providers as InternalFileCacheProvider, but the write-error flag is fixed to
 * TriState.NO instead of the gatekeeper.
 */
package com.facebook.ui.images.cacheconfig;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.analytics.event.AnalyticsEventFactory;
import com.facebook.analytics.stats.AnalyticsStatsTracker;
import com.facebook.cache.CacheFileFactory;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.file.FileUtils;
import com.facebook.common.storage.StorageStats;
import com.facebook.common.time.ClockProvider;
import com.facebook.common.util.TriState;
import com.facebook.crypto.CryptoStreamFactory;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.Injectable;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.ui.executors.ImageDecodeExecutor;
import com.facebook.ui.images.base.ImageCacheReportingPrefix;
import com.facebook.ui.images.base.IsLargeImageCacheEnabled;
import com.facebook.ui.images.cache.ExperimentalImageCacheExpiration;
import com.facebook.ui.images.cache.ExperimentalImageCacheSize;
import com.facebook.ui.images.cache.ImageCacheEntry;
import com.facebook.ui.images.cache.ImageCacheSerializerProvider;
import com.facebook.ui.images.cache.IntermediateCacheRatio;
import com.facebook.ui.images.cache.IsRefreshAfterWriteEnabled;
import com.facebook.ui.images.cache.ImageCacheStrategy;
import com.facebook.ui.images.cache.MemoryImageCache;
import com.facebook.ui.images.cache.ThumbnailCache;
import com.facebook.ui.media.cache.CacheErrorLogger;
import com.facebook.ui.media.cache.CacheLimitConfig;
import com.facebook.ui.media.cache.CacheShardingEnabled;
import com.facebook.ui.media.cache.DiskCacheConfigBuilder;
import com.facebook.ui.media.cache.IsMediaCacheInSdEnabled;
import com.facebook.ui.media.cache.ImageCache;
import com.facebook.ui.media.cache.ManagedFileCache;
import com.google.inject.util.Providers;

final class ThumbnailCacheProvider extends ForwardingInjector {
  private ThumbnailCacheProvider() {
  }

  /**
   * Called by ImageCacheModule with a zero byte, which is ignored.
   */
  ThumbnailCacheProvider(byte unused) {
    this();
  }

  @Override
  public ThumbnailCache get() {
    ActivityManager activityManager = getInjectorRef().getInstance(ActivityManager.class);
    // Same call as in ImageCacheProvider except for the name "thumbnails", the suffix "_thumbnail"
    // ("default_thumbnail" under the module default) and false as the third argument.
    DiskCacheConfigBuilder cacheConfig = MemoryImageCache.createCacheConfig(
        "thumbnails",
        getAnnotatedInstance(String.class, ImageCacheReportingPrefix.class) + "_thumbnail",
        false,
        activityManager.getMemoryClass(),
        getInstanceOf(FbSharedPreferences.class),
        getAnnotatedClassProvider(Boolean.class, IsRefreshAfterWriteEnabled.class),
        getAnnotatedClassProvider(Integer.class, IntermediateCacheRatio.class),
        getClassProvider(ImageCacheStrategy.class));

    // Under the module defaults the default size provider yields 15,728,640 bytes, and the
    // configured one falls back to 31,457,280 because -1 lies outside 1 to 120.
    CacheLimitConfig cacheLimitConfig = new CacheLimitConfig(
        2097152L,
        ImageCacheModule.createCacheSizeProvider(
            getAnnotatedClassProvider(Boolean.class, IsLargeImageCacheEnabled.class)),
        new ConfiguredCacheSizeProvider(
            getAnnotatedClassProvider(Boolean.class, IsLargeImageCacheEnabled.class),
            getAnnotatedClassProvider(Integer.class, ExperimentalImageCacheSize.class)),
        Providers.of(TriState.NO),
        getAnnotatedClassProvider(Integer.class, ExperimentalImageCacheExpiration.class));

    // A new ImageCache is constructed on each get, named "thumbnails" and given the sharding and
    // SD card flag providers, instead of the getInstance or getSdCardInstance lookups the file
    // cache providers use.
    ManagedFileCache<ImageCacheEntry> thumbnailCache = new ManagedFileCache<ImageCacheEntry>(
        new ImageCache<ImageCacheEntry>(
            getInstanceOf(Context.class),
            true,
            "thumbnails",
            getAnnotatedClassProvider(TriState.class, CacheShardingEnabled.class),
            getAnnotatedClassProvider(Boolean.class, IsMediaCacheInSdEnabled.class),
            getInstanceOf(FileUtils.class),
            StorageStats.getInstance(this),
            getInstanceOf(CryptoStreamFactory.class),
            ClockProvider.getInstance((Injectable) this),
            getInstanceOf(ErrorReporter.class),
            CacheErrorLogger.getInstance(this)),
        getInstanceOf(ErrorReporter.class),
        ImageDecodeExecutor.getInstance(this),
        getInstanceOf(AnalyticsEventFactory.class),
        ClockProvider.getInstance((Injectable) this),
        "thumbnails",
        cacheLimitConfig,
        CacheErrorLogger.getInstance(this));

    // The managed cache goes straight into ThumbnailCache without the StatsFileCache wrapper that
    // the internal and external caches get.
    return new ThumbnailCache(
        ClockProvider.getInstance((Injectable) this),
        getInstanceOf(AnalyticsEventFactory.class),
        (AnalyticsStatsTracker) AnalyticsStatsTracker.getInstance(this),
        getInstanceOf(ErrorReporter.class),
        cacheConfig,
        CacheFileFactory.getInstance(this),
        thumbnailCache,
        ImageCacheSerializerProvider.getInstance(this),
        CacheErrorLogger.getInstance(this));
  }
}
