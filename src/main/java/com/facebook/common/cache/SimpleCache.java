package com.facebook.common.cache;

import javax.annotation.Nullable;

/**
 * A simple cache is a key -> value map which can be used to store and retrieve values.
 */
public interface SimpleCache {
  /**
   * Returns the value stored in the cache for the given key.
   */
  public Object get(Object key);

  /**
   * Adds or replaces an entry in the cache.
   */
  public void put(Object key, @Nullable Object value);
}
