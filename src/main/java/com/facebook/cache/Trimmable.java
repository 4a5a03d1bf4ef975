package com.facebook.cache;

/**
 * A cache that can shrink when memory or storage runs short.
 */
public interface Trimmable {
  /** Shrinks the cache to its limit. */
  void trim();

  /** Empties the cache. */
  void clearAll();
}
