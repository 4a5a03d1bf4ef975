/*
 * Wraps one key as a Callable so the tiered cache can run its copy to the external tier on an
 * executor; the result is always null.
 */
package com.facebook.ui.media.cache;

import java.util.concurrent.Callable;

final class CopyToExternalTask implements Callable<Object> {
  final CacheKey key;
  final TieredFileCache cache;

  CopyToExternalTask(TieredFileCache cache, CacheKey key) {
    this.cache = cache;
    this.key = key;
  }

  @Override
  public final Object call() {
    cache.copyToExternal(key);
    return null;
  }
}
