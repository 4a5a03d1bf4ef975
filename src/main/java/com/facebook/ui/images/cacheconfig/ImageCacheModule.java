/*
 * Wires the image caching stack into the injector. configure requires the modules the caches and
 * fetchers depend on and binds the memory, thumbnail, internal and external file caches to their
 * provider classes. It also places the memory cache in several multibinding sets for reporting,
 * user-data cleanup and cache enumeration, and supplies default values for the flags and tuning
 * numbers those providers read. configureInjector then hooks cache diagnostics into error reports
 * once an injector exists.
 */
package com.facebook.ui.images.cacheconfig;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.analytics.periodicreporters.ClientPeriodicReporters;
import com.facebook.analytics.periodicreporters.PeriodicReporter;
import com.facebook.auth.cleaner.UserDataCleaner;
import com.facebook.bitmaps.BitmapsModule;
import com.facebook.cache.CacheModule;
import com.facebook.cache.ShouldWtfOnCacheWriteError;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.executors.ExecutorsModule;
import com.facebook.common.util.TriState;
import com.facebook.crypto.CryptoModule;
import com.facebook.device.DeviceModule;
import com.facebook.gk.GatekeeperProvider;
import com.facebook.gk.GatekeeperSetProvider;
import com.facebook.http.common.fetch.policy.FetchPolicyBinder;
import com.facebook.inject.FbInjector;
import com.facebook.inject.FbModule;
import com.facebook.prefs.shared.SharedPrefsModule;
import com.facebook.ui.images.base.ImageCacheReportingPrefix;
import com.facebook.ui.images.base.IsLargeImageCacheEnabled;
import com.facebook.ui.images.cache.ExperimentalImageCacheExpiration;
import com.facebook.ui.images.cache.ExperimentalImageCacheSize;
import com.facebook.ui.images.cache.IntermediateCacheRatio;
import com.facebook.ui.images.cache.IsRefreshAfterWriteEnabled;
import com.facebook.ui.images.cache.ImageCache;
import com.facebook.ui.images.cache.ThumbnailCache;
import com.facebook.ui.images.cache.ImageCacheStrategy;
import com.facebook.ui.images.cache.MemoryImageCache;
import com.facebook.ui.images.cache.PeriodicImageCache;
import com.facebook.ui.images.fetch.ImageFetchCacheWriteRetries;
import com.facebook.ui.images.fetch.IsFetchImageLoggingEnabled;
import com.facebook.ui.images.fetch.IsImageFetchDecodeFromMemoryEnabled;
import com.facebook.ui.images.fetch.ImageFetchMetricsProvider;
import com.facebook.ui.images.fetch.ImageFetchCoordinatorProvider;
import com.facebook.ui.images.fetch.ImageFetchCoordinator;
import com.facebook.ui.images.fetch.ImageFetchDelegate;
import com.facebook.ui.images.fetch.ImageFetchDelegateProvider;
import com.facebook.ui.images.fetch.ImageFetchMetrics;
import com.facebook.ui.images.fetch.module.ImageFetchModule;
import com.facebook.ui.images.webp.AnimatedImageDecoder;
import com.facebook.ui.images.webp.AnimatedImageDecoderProvider;
import com.facebook.ui.media.cache.CacheDiagnostics;
import com.facebook.ui.media.cache.ImageExternalFileCache;
import com.facebook.ui.media.cache.ImageInternalFileCache;
import com.facebook.ui.media.cache.IsCacheErrorLoggingEnabled;
import com.facebook.ui.media.cache.IsMediaCacheInSdEnabled;
import com.facebook.ui.media.cache.FileCache;
import com.facebook.ui.media.cache.CacheProviderKey;
import com.facebook.ui.media.cache.MediaCacheModule;
import com.facebook.ui.media.cache.CacheErrorListener;
import com.facebook.ui.media.fetch.annotations.FetchPolicyConfig;
import com.facebook.ui.media.fetch.modules.MediaFetchModule;
import com.facebook.ui.media.module.MediaModule;
import com.google.common.annotations.VisibleForTesting;

import javax.inject.Provider;

/**
 * This module holds bindings for the internal and external file caches of full-size images,
 * the memory image cache, the thumbnail cache and image fetching.
 */
public class ImageCacheModule extends FbModule {

  /**
   * Returns a new DefaultCacheSizeProvider on every call; InternalFileCacheProvider and
   * ThumbnailCacheProvider each call it while building their limit configs.
   */
  @VisibleForTesting
  public static Provider<Long> createCacheSizeProvider(
      Provider<Boolean> largeCacheEnabledProvider) {
    return new DefaultCacheSizeProvider(largeCacheEnabledProvider);
  }

  /**
   * With the size at -1, ConfiguredCacheSizeProvider treats it as out of range and falls back to
   * its flag-based default. The expiration -1 goes into CacheLimitConfig, and the ratio 0 goes
   * into MemoryImageCache.createCacheConfig.
   */
  private void bindDefaults() {
    // Defaults for the experimental cache settings.
    bindValue(Integer.class)
        .annotatedWith(ExperimentalImageCacheSize.class).toInstance(-1);
    bindValue(Integer.class)
        .annotatedWith(ExperimentalImageCacheExpiration.class).toInstance(-1);
    bindValue(Boolean.class)
        .annotatedWith(IsRefreshAfterWriteEnabled.class).toInstance(false);
    bindValue(Integer.class)
        .annotatedWith(IntermediateCacheRatio.class).toInstance(0);
    // Read by the ImageCache that ThumbnailCacheProvider constructs.
    bindValue(Boolean.class)
        .annotatedWith(IsMediaCacheInSdEnabled.class).toInstance(false);
    bindValue(Integer.class)
        .annotatedWith(ImageFetchCacheWriteRetries.class).toInstance(0);
    bindValue(Boolean.class)
        .annotatedWith(IsImageFetchDecodeFromMemoryEnabled.class).toInstance(false);
  }

  /**
   * Callers ask for the app's image cache by its interface: the memory cache of full-size images.
   */
  private void bindCacheProviders() {
    // This ImageCache is the images.cache interface, not the media.cache ImageCache the providers
    // look up. It resolves through the MemoryImageCache binding below.
    bind(ImageCache.class).to(MemoryImageCache.class);
  }

  @Override
  protected final void configure() {
    requireModule(CacheModule.class);
    requireModule(SharedPrefsModule.class);
    requireModule(MediaModule.class);
    requireModule(DeviceModule.class);
    requireModule(MediaCacheModule.class);
    requireModule(ExecutorsModule.class);
    requireModule(CryptoModule.class);
    requireModule(MediaFetchModule.class);
    requireModule(BitmapsModule.class);
    requireModule(ImageFetchModule.class);

    bindCacheProviders();

    // Both file caches are raw FileCache bindings told apart only by annotation; each provider
    // object is created once here and held in singleton scope.
    bind(FileCache.class)
      .annotatedWith(ImageInternalFileCache.class)
      .toProvider(new InternalFileCacheProvider((byte) 0))
      .inSingletonScope();
    bind(FileCache.class)
      .annotatedWith(ImageExternalFileCache.class)
      .toProvider(new ExternalFileCacheProvider((byte) 0))
      .inSingletonScope();

    // MemoryImageCache is the type behind the ImageCache, CacheProviderKey, periodic
    // AnalyticsLogger and UserDataCleaner bindings in this method.
    bind(MemoryImageCache.class)
      .toProvider(new ImageCacheProvider((byte) 0))
      .inSingletonScope();

    bind(ThumbnailCache.class).toProvider(new ThumbnailCacheProvider((byte) 0)).inSingletonScope();
    bind(ImageFetchCoordinator.class).toProvider(new ImageFetchCoordinatorProvider())
      .inSingletonScope();
    bind(ImageFetchDelegate.class).toProvider(new ImageFetchDelegateProvider()).inSingletonScope();

    bindMulti(CacheProviderKey.class).to(MemoryImageCache.class);

    // Make the memory cache itself available for recurring stats reporting.
    bindMulti(AnalyticsLogger.class, ClientPeriodicReporters.class).to(MemoryImageCache.class);

    // Both the memory cache and the thumbnail cache join the user-data cleaner set through one
    // chained bindMulti call.
    bindMulti(UserDataCleaner.class).to(MemoryImageCache.class).to(ThumbnailCache.class);

    // With this false and the size default of -1, DefaultCacheSizeProvider returns 15,728,640
    // bytes and ConfiguredCacheSizeProvider falls back to 31,457,280.
    bindValue(Boolean.class).annotatedWith(IsLargeImageCacheEnabled.class).toInstance(false);
    // The providers append suffixes to this prefix, giving "default_image" and "default_thumbnail"
    // as the second argument to createCacheConfig.
    bindValue(String.class).annotatedWith(ImageCacheReportingPrefix.class).toInstance("default");

    bind(ImageFetchMetrics.class).toProvider(new ImageFetchMetricsProvider());
    bindMulti(GatekeeperSetProvider.class).to(ImageFetchMetrics.class);

    bind(AnimatedImageDecoder.class).toProvider(new AnimatedImageDecoderProvider())
      .inSingletonScope();

    bind(TriState.class).annotatedWith(IsFetchImageLoggingEnabled.class)
      .toProvider(new GatekeeperProvider("fb4a_enable_feed_fetch_image_logging"));
    // Cache error logging is linked to the fetch-image logging flag, so both follow the same
    // gatekeeper.
    bind(TriState.class).annotatedWith(IsCacheErrorLoggingEnabled.class)
      .to(TriState.class, IsFetchImageLoggingEnabled.class);

    bindMulti(AnalyticsLogger.class, ClientPeriodicReporters.class)
        .to(ImageFetchDelegate.class);
    // PeriodicReportingCacheProvider supplies this cache over the SD-card ImageCache, and it joins
    // the periodic reporter set.
    bindMulti(PeriodicReporter.class).to(PeriodicImageCache.class);
    bind(PeriodicImageCache.class)
        .toProvider(new PeriodicReportingCacheProvider(this, (byte) 0))
        .inSingletonScope();

    // Read by the internal and external file cache limit configs; the thumbnail cache passes
    // TriState.NO instead.
    bind(TriState.class)
      .annotatedWith(ShouldWtfOnCacheWriteError.class)
      .toProvider(new GatekeeperProvider("fbandroid_disk_cache_blog_wtf_write_error"));

    // No fetch policy config is bound by default.
    bindValue(FetchPolicyBinder.class).annotatedWith(FetchPolicyConfig.class).toInstance(null);

    // Bound to null; ImageCacheProvider and ThumbnailCacheProvider pass a provider for this type
    // into createCacheConfig.
    bindValue(ImageCacheStrategy.class).toInstance(null);

    bindMulti(CacheErrorListener.class).to(ImageFetchCoordinator.class);
    bindDefaults();
  }

  @Override
  public final void configureInjector(FbInjector injector) {
    // Registers the cache log with the error reporter.
    final CacheDiagnostics diagnostics = CacheDiagnostics.getInstance(injector);
    // The diagnostics instance is looked up once here, and the lambda calls describeError(null)
    // each time the reporter asks for "cache_log" data.
    injector.getInstanceOf(ErrorReporter.class)
        .registerDataSupplier("cache_log", () -> diagnostics.describeError(null));
  }
}
