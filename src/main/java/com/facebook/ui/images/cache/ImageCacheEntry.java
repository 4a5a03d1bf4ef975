/*
 * Adapts a CacheRequest to a file-cache key. The key string is the request's type:suffix:uri form,
 * so it separates the same variants as the memory key. The description is the bare URI, which
 * MemoryImageCache uses in its write-failure message.
 */
package com.facebook.ui.images.cache;

import com.facebook.ui.media.cache.CacheKey;

/**
 * The file-cache key of an image of the memory cache.
 */
public final class ImageCacheEntry implements CacheKey {
  private final CacheRequest request;

  public ImageCacheEntry(CacheRequest request) {
    this.request = request;
  }

  @Override
  public String getKeyString() {
    return request.toString();
  }

  @Override
  public String getDescription() {
    return request.getUri().toString();
  }
}
