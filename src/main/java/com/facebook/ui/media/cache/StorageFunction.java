package com.facebook.ui.media.cache;

/**
 * Function that is applied to the cache storage to perform an operation.
 *
 * @param <KeyT> the type of the key for the cache.
 * @param <T> the return type of the apply operation.
 */
public interface StorageFunction<KeyT, T> {

  /**
   * Called through CacheBackend.runWith with that backend's storage.
   */
  T apply(CacheStorage<KeyT> storage);
}
