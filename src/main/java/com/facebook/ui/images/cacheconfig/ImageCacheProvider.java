/*
 * Builds the memory cache of full-size images. It first makes a cache config from the device
 * memory class and the reporting prefix, then constructs MemoryImageCache with
 * TieredImageFileCache as its file tier. ImageCacheModule binds the result to MemoryImageCache in
 * singleton scope, and through it to ImageCache and several multibinding sets.
 */
package com.facebook.ui.images.cacheconfig;

import android.app.ActivityManager;

import com.facebook.analytics.event.AnalyticsEventFactory;
import com.facebook.analytics.stats.AnalyticsStatsTracker;
import com.facebook.cache.CacheFileFactory;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.time.ClockProvider;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.Injectable;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.ui.images.base.ImageCacheReportingPrefix;
import com.facebook.ui.images.cache.ImageCacheSerializerProvider;
import com.facebook.ui.images.cache.ImageCacheStrategy;
import com.facebook.ui.images.cache.IntermediateCacheRatio;
import com.facebook.ui.images.cache.IsRefreshAfterWriteEnabled;
import com.facebook.ui.images.cache.MemoryImageCache;
import com.facebook.ui.media.cache.CacheErrorLogger;
import com.facebook.ui.media.cache.DiskCacheConfigBuilder;
import com.facebook.ui.media.cache.TieredImageFileCache;

final class ImageCacheProvider extends ForwardingInjector {
  private ImageCacheProvider() {
  }

  /**
   * Called by ImageCacheModule with a zero byte, which is ignored.
   */
  ImageCacheProvider(byte unused) {
    this();
  }

  @Override
  public MemoryImageCache get() {
    // The memory class, which Android reports in megabytes, is passed to createCacheConfig.
    ActivityManager activityManager = getInjectorRef().getInstance(ActivityManager.class);
    // The name "image" pairs with the prefix plus "_image", for example "default_image" under the
    // module default. The thumbnail cache passes false as the third argument where this passes
    // true.
    DiskCacheConfigBuilder cacheConfig =
        MemoryImageCache.createCacheConfig(
            "image",
            getAnnotatedInstance(String.class, ImageCacheReportingPrefix.class) + "_image",
            true,
            activityManager.getMemoryClass(),
            getInstanceOf(FbSharedPreferences.class),
            getAnnotatedClassProvider(Boolean.class, IsRefreshAfterWriteEnabled.class),
            getAnnotatedClassProvider(Integer.class, IntermediateCacheRatio.class),
            getClassProvider(ImageCacheStrategy.class));
    // Unlike ThumbnailCache, which receives a ManagedFileCache built in its own provider, this
    // cache takes the TieredImageFileCache instance from the injector.
    return new MemoryImageCache(
        ClockProvider.getInstance((Injectable) this),
        getInstanceOf(AnalyticsEventFactory.class),
        (AnalyticsStatsTracker) AnalyticsStatsTracker.getInstance(this),
        getInstanceOf(ErrorReporter.class),
        cacheConfig,
        CacheFileFactory.getInstance(this),
        TieredImageFileCache.getInstance(this),
        ImageCacheSerializerProvider.getInstance(this),
        CacheErrorLogger.getInstance(this));
  }
}
