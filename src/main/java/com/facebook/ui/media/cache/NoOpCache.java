/*
 * A cache backend that keeps nothing: puts are discarded, it reports neither full nor empty, and
 * runWith hands each function a NoOpStorage bound to this instance.
 */
package com.facebook.ui.media.cache;

import com.facebook.common.binaryresource.BinaryResource;

import java.util.Collections;
import java.util.List;

/**
 * Implementation of the CacheBackend interface that does nothing.
 */
public final class NoOpCache<KeyT extends CacheKey> implements CacheBackend<KeyT>  {

  /**
   * Shared by every NoOpCache; NoOpStorage returns this one object for hit, miss, insert and evict
   * stats.
   */
  static final CacheStats stats = new CacheStats();
  static final List<CacheEntry> emptyEntries = Collections.emptyList();

  private NoOpStorage storage = new NoOpStorage(this);

  @Override
  public final <T> T runWith(StorageFunction<KeyT, T> f) {
    return (T) f.apply(this.storage);
  }

  /**
   * The resource and writer are ignored, so nothing put here is readable later.
   */
  @Override
  public final void put(KeyT key, BinaryResource resource, DataWriter writer) {
    
  }

  @Override
  public final boolean isFull() {
    return false;
  }

  @Override
  public final boolean isEmpty() {
    return false;
  }
}
