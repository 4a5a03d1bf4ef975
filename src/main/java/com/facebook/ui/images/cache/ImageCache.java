/*
 * Images are fetched, stored and cleared by CacheRequest; a store that fails surfaces as an
 * IOException from put.
 */
package com.facebook.ui.images.cache;

import java.io.IOException;

/**
 * The app's cache of decoded images.
 */
public interface ImageCache {
  /** The image, or null when the cache does not hold it. */
  CachedImage get(CacheRequest key);

  void put(CacheRequest key, CachedImage image) throws IOException;

  void clear();
}
