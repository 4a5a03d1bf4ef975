package com.facebook.ui.media.cache;

/**
 * Marks the app's caches, which are bound as a set of this type.
 */
public interface CacheProviderKey {
}
