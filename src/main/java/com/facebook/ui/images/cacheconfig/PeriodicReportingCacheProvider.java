/*
 * Supplies the PeriodicImageCache that ImageCacheModule registers as a periodic reporter, wrapping
 * the SD-card ImageCache instance. get is typed Object and builds a new wrapper on each call.
 */
package com.facebook.ui.images.cacheconfig;

import com.facebook.inject.ForwardingInjector;
import com.facebook.ui.media.cache.ImageCache;
import com.facebook.ui.images.cache.PeriodicImageCache;

final class PeriodicReportingCacheProvider extends ForwardingInjector {
  final ImageCacheModule module;

  private PeriodicReportingCacheProvider(ImageCacheModule module) {
    this.module = module;
  }

  PeriodicReportingCacheProvider(ImageCacheModule module, byte unused) {
    this(module);
  }

  private PeriodicImageCache createPeriodicCache() {
    return new PeriodicImageCache(ImageCache.getSdCardInstance(this));
  }

  @Override
  public Object get() {
    return createPeriodicCache();
  }
}
