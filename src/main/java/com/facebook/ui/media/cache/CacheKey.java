/*
 * Identity of a cache entry. Equality rests only on getKeyString.
 */
package com.facebook.ui.media.cache;

/**
 * The key of a cache entry: entries with equal key strings are the same entry.
 */
public interface CacheKey {
  String getKeyString();

  /** A description for logs and error reports. */
  String getDescription();
}
