/*
 * Keyed file storage with entry lookup, insertion, event handling, enablement, clearing and
 * trimming. Reads and writes report failure by answering null, so callers must check for null
 * rather than catch exceptions.
 */
package com.facebook.ui.media.cache;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.cache.CacheEvent;

/**
 * A cache of files by key. A method that cannot read or write answers null rather than throwing.
 */
public interface FileCache<KeyT extends CacheKey> {
  CacheEntry get(KeyT key);

  /** Stores what the writer writes under the key; null when it could not be stored. */
  CacheEntry insert(KeyT key, DataWriter writer);

  void handleEvent(CacheEvent event);

  /**
   * The tag names the logger's reports for this cache.
   */
  void setAnalyticsLogger(String tag, AnalyticsLogger logger);

  boolean isEnabled();

  void clear();

  boolean contains(KeyT key);

  /** Cuts the cache down, as when its storage runs short. */
  void trim();
}
