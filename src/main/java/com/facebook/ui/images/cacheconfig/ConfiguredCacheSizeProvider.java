/*
 * Converts a configured megabyte value into a disk cache size in bytes. When that value is missing
 * or out of range, it falls back to a fixed size chosen by the large-cache flag.
 */
package com.facebook.ui.images.cacheconfig;

import javax.inject.Provider;

public final class ConfiguredCacheSizeProvider implements Provider<Long> {
  private final Provider<Boolean> largeCacheEnabledProvider;
  private final Provider<Integer> cacheSizeMbProvider;
  /**
   * Null until the first get. After that it holds either the converted byte size or -1, which
   * marks that the flag-based default applies.
   */
  private volatile Long cachedSizeBytes = null;

  public ConfiguredCacheSizeProvider(
      Provider<Boolean> largeCacheEnabledProvider,
      Provider<Integer> cacheSizeMbProvider) {
    this.largeCacheEnabledProvider = largeCacheEnabledProvider;
    this.cacheSizeMbProvider = cacheSizeMbProvider;
  }

  private Long computeSize() {
    if (cachedSizeBytes == null) {
      Integer desiredSize = cacheSizeMbProvider.get();
      if (desiredSize == null || desiredSize <= 0 || desiredSize > 120) {
        // Use the default.
        cachedSizeBytes = -1L;
      } else {
        // Example: a value of 50 gives 1024 * (1024 * 50) = 52,428,800 bytes.
        cachedSizeBytes = 1024L * (1024 * desiredSize);
      }
    }
    if (cachedSizeBytes > 0) {
      return cachedSizeBytes;
    }

    // The fallback is not memoized and re-reads the flag on each call. It gives 62,914,560 bytes
    // when the flag is set and 31,457,280 otherwise.
    return largeCacheEnabledProvider.get() ? 60L * 1024 * 1024 : 30L * 1024 * 1024;
  }

  @Override
  public Long get() {
    return computeSize();
  }
}
