package com.facebook.ui.media.cache;

import com.google.common.annotations.VisibleForTesting;

import java.io.File;

/**
 * Data object that maintains references to the cache components and
 * configuration options in use at a given point in time.
 */
@VisibleForTesting
final class CacheState {
  /**
   * Null only in the initial state, before getCache() first runs.
   */
  public final CacheBackend cache;
  /**
   * Always non-null once cache is set, even for the no-op cache.
   */
  public final File directory;
  public final boolean shardingEnabled;
  final ImageCache owner;
  public final boolean onSdCard;

  public CacheState(ImageCache owner, File dir, CacheBackend backend, boolean sharding,
             boolean sdEnabled) {
    this.owner = owner;
    this.cache = backend;
    this.directory = dir;
    this.shardingEnabled = sharding;
    this.onSdCard = sdEnabled;
  }

}
