package com.facebook.ui.images.base;

import android.graphics.Bitmap;

/**
 * CachedTransformation is a transformation that provides a cache key for its result.
 */
public abstract class CachedTransformation {
  public abstract Bitmap transform(Bitmap input);

  /**
   * Cache key for transformations whose resulting bitmaps should not be cached.
   */
  public static String NO_CACHE = new String("no-cache");

  /**
   * Returns the key the result is cached under, or NO_CACHE to skip caching.
   */
  public abstract String getCacheKey();
}
