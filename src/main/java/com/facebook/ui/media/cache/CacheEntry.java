package com.facebook.ui.media.cache;

/**
 * Interface for a cache entry.
 */
public interface CacheEntry {

  /**
   * @return the size of the cache entry.
   */
  long getSize();

  /**
   * @return the last time the entry was accessed.
   */
  long getLastAccessTime();
}
