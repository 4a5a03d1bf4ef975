/*
 * Supplies the current cache backend and its root directory. The answer may differ between calls,
 * so callers should ask again each time.
 */
package com.facebook.ui.media.cache;

import java.io.File;

/**
 * Hands out the cache backend to use now, which may change as storage comes and goes.
 */
public interface CacheProvider<KeyT extends CacheKey> {
  CacheBackend<KeyT> getCache();

  File getRootDirectory();
}
