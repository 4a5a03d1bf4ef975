package com.facebook.ui.media.cache;

import java.io.IOException;
import java.io.InputStream;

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

  InputStream openStream() throws IOException;
}
