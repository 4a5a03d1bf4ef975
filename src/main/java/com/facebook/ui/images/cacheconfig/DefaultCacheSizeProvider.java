/*
 * Maps the large-cache flag to a default disk cache size, re-reading the flag on every get. It
 * gives 31,457,280 bytes when the flag is set and 15,728,640 bytes otherwise.
 */
package com.facebook.ui.images.cacheconfig;

import javax.inject.Provider;

final class DefaultCacheSizeProvider implements Provider<Long> {
  final Provider<Boolean> largeCacheEnabledProvider;

  DefaultCacheSizeProvider(Provider<Boolean> largeCacheEnabledProvider) {
    this.largeCacheEnabledProvider = largeCacheEnabledProvider;
  }

  private Long computeCacheSize() {
    return largeCacheEnabledProvider.get() ? 30L * 1024 * 1024 : 15L * 1024 * 1024;
  }

  @Override
  public Long get() {
    return computeCacheSize();
  }
}
