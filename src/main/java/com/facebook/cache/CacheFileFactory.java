/*
 * Holds one process-wide instance that wraps each CacheRequest in a new ImageCacheEntry.
 */
package com.facebook.cache;

import com.facebook.inject.Injectable;
import com.facebook.ui.images.cache.CacheRequest;
import com.facebook.ui.images.cache.ImageCacheEntry;

/**
 * Names the file-cache entry that holds an image of the memory cache.
 */
public class CacheFileFactory {
  private static final CacheFileFactory INSTANCE = new CacheFileFactory();

  /**
   * The injector is ignored, and every caller shares the one instance.
   */
  public static CacheFileFactory getInstance(Injectable injector) {
    return INSTANCE;
  }

  public ImageCacheEntry createEntry(CacheRequest request) {
    return new ImageCacheEntry(request);
  }
}
