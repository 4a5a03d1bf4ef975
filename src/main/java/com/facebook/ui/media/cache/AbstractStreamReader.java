/*
 * Turns a cache entry into a value: readStream opens the entry's stream, gives subclasses a
 * buffered view of it through readValue, and closes the underlying stream afterwards.
 */
package com.facebook.ui.media.cache;

import com.facebook.ui.media.cache.CacheEntry;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An implementation of CacheEntrySerializer that reads the value through a buffered
 * stream.
 */
public abstract class AbstractStreamReader<KeyT extends CacheKey, ValueT>
  implements CacheEntrySerializer<KeyT, ValueT> {
    
  @Override
  public ValueT readStream(KeyT key, CacheEntry entry) throws IOException {
    InputStream in = entry.openStream();
    try {
      return readValue(key, new BufferedInputStream(in));
    } finally {
      // Runs even when readValue throws; errors while closing are swallowed.
      com.google.common.io.Closeables.closeQuietly(in);
    }
  }

  public abstract ValueT readValue(KeyT key, InputStream in);
}
