/*
 * Bundles a file cache's limits. The size, error-reporting and expiry values are read through
 * providers on every call, so changes in their sources take effect without rebuilding the config.
 */
package com.facebook.ui.media.cache;

import com.facebook.common.util.TriState;

import javax.annotation.Nullable;
import javax.inject.Provider;

/**
 * How large a file cache may grow and how long its entries live.
 */
public class CacheLimitConfig {
  private final long lowSpaceSize;
  private final Provider<Long> defaultSize;
  private final Provider<Long> configuredSize;
  private final Provider<TriState> wtfOnWriteError;
  @Nullable private final Provider<Integer> expirationSeconds;

  /**
   * @param lowSpaceSize the size a trim cuts the cache to; negative leaves it as it is
   * @param defaultSize the limit when the configured one is not positive
   * @param configuredSize the limit
   * @param wtfOnWriteError YES to report every failed write
   * @param expirationSeconds how long an unused entry lives; null or not positive for ever
   */
  public CacheLimitConfig(
      long lowSpaceSize,
      Provider<Long> defaultSize,
      Provider<Long> configuredSize,
      Provider<TriState> wtfOnWriteError,
      @Nullable Provider<Integer> expirationSeconds) {
    this.lowSpaceSize = lowSpaceSize;
    this.defaultSize = defaultSize;
    this.configuredSize = configuredSize;
    this.wtfOnWriteError = wtfOnWriteError;
    this.expirationSeconds = expirationSeconds;
  }

  public long getMaxSize() {
    long configured = configuredSize.get();
    // Zero and negative both fall back. A configured value of 0 returns the default size, while 50
    // MB configured returns 50 MB.
    return configured > 0 ? configured : defaultSize.get();
  }

  public long getLowSpaceSize() {
    return lowSpaceSize;
  }

  public boolean shouldWtfOnWriteError() {
    // Only YES reports; NO and UNSET both answer false.
    return wtfOnWriteError.get() == TriState.YES;
  }

  /** -1 when entries never expire. */
  public long getExpirationMillis() {
    Integer seconds = expirationSeconds == null ? null : expirationSeconds.get();
    // Null, 0 and negative seconds all give -1. 30 seconds gives 30000. The long literal keeps
    // large values from overflowing int, so Integer.MAX_VALUE seconds stays positive.
    return seconds == null || seconds <= 0 ? -1 : seconds * 1000L;
  }
}
