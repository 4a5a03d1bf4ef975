package com.facebook.ui.images.cache;

/**
 * A strategy for the memory caches. None is bound (ImageCacheModule binds null).
 */
public interface ImageCacheStrategy {
}
