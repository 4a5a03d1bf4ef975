package com.facebook.ui.media.cache;

import com.facebook.common.binaryresource.BinaryResource;

import java.io.IOException;
import java.util.Iterator;

/**
 * Interface for the underlying cache storage.  Some caches may not support
 * all of the features associated with the methods provided.
 *
 * @param <KeyT> the key type for the storage implementation.
 */
public interface CacheStorage<KeyT> {

  /**
   * Prefer {@link #getResource(Object)} whenever possible; this is only
   * needed for access to the underlying bytes of the resource itself.
   *
   * @param key the key to look up within the storage.
   * @return the bytes as they exist within the cache, or null if no such key
   *   exists within the cache.
   */
  byte[] getBytes(KeyT key) throws IOException;

  /**
   * Write the bytes provided to a location within the storage.  Prefer the
   * put method in the enclosing cache.
   * @param key the key to use.
   * @param bytes the raw bytes to store at the key.
   */
  void putBytes(KeyT key, byte[] bytes) throws IOException;

  /**
   * Get the size of an entry within the cache in bytes.
   * @param entry the entry to get the size of.
   * @return the size of the cache entry.
   */
  long getEntrySize(CacheEntry entry);

  /**
   * Get an iterator for the entries in the cache.
   * @return an iterator for the entries in the cache.
   */
  Iterator<CacheEntry> entryIterator();

  /**
   * @return the hit stats for the current cache instance.
   */
  CacheStats getHitStats();

  /**
   * @return the insert stats for the current cache instance.
   */
  CacheStats getInsertStats();

  /**
   * @return the miss stats for the current cache instance.
   */
  CacheStats getMissStats();

  /**
   * @return the evict stats for the current cache instance.
   */
  CacheStats getEvictStats();

  /**
   * Check if the key provided exists within the cache.
   * @param key the key to check for existence within the cache.
   * @return true if the key provided exists in the cache.
   */
  boolean containsKey(KeyT key);

  /**
   * Flush any pending updates made to the cache.  Implementations without
   * underlying local storage may do nothing.
   */
  void flush();

  /**
   * Returns the resource stored under the key. NoOpStorage always throws. Callers that must not
   * fail should use getResourceOrDefault, which never throws in NoOpStorage but may return null
   * instead of the default.
   */
  BinaryResource getResource(KeyT key) throws IOException;

  /**
   * Return the resource corresponding to the key provided, or the default
   * value provided.
   */
  BinaryResource getResourceOrDefault(
      KeyT key, BinaryResource defaultValue) throws IOException;

  /**
   * Close the cache storage.
   */
  void close();

  /**
   * Remove the resource for the key provided from the cache.
   *
   * @param resource the key of the resource to remove from the cache.
   * @return the resource that was removed.
   */
  BinaryResource removeResource(KeyT resource) throws IOException;
}
