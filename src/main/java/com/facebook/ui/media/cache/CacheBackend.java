package com.facebook.ui.media.cache;

import com.facebook.common.binaryresource.BinaryResource;

import java.io.IOException;

/**
 * Interface for a cache backend that provides put operations and access to the
 * underlying cache storage via a callback.
 *
 * @param <KeyT> the type of the keys stored within the cache.
 */
public interface CacheBackend<KeyT extends CacheKey> {
  /**
   * Run the function provided with access to the underlying cache storage.
   * @param f the function to execute with access to the underlying cache
   *     storage.
   * @param <T> the return type of the function.
   * @return the result of the function.
   */
  <T> T runWith(StorageFunction<KeyT, T> f);

  /**
   * Store the resource provided under the key given.
   * @param key the key to use.
   * @param resource the resource to store in the storage.
   * @param writer the writer associated with the resource.
   */
  void put(KeyT key, BinaryResource resource, DataWriter writer) throws IOException;

  /**
   * Determine if the cache is full.
   * @return true if the cache should be considered full.
   */
  boolean isFull();

  /**
   * @return true if the cache is empty.
   */
  boolean isEmpty();
}
