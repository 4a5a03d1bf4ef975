/*
 * Wraps a Guava CacheBuilder: each setter configures it and returns this, and build returns the
 * cache's map view.
 */
package com.facebook.common.cache;

import com.google.common.cache.CacheBuilder;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

/**
 * Builds a concurrent map whose entries expire a fixed time after they are written and which
 * drops its least recently used entries past a maximum size, on Guava's cache.
 */
public final class MapCacheBuilder {
  private final CacheBuilder<Object, Object> cacheBuilder = CacheBuilder.newBuilder();

  private MapCacheBuilder() {
  }

  public static MapCacheBuilder newBuilder() {
    return new MapCacheBuilder();
  }

  /**
   * Each setting may be applied only once, because Guava's CacheBuilder throws when a setting is
   * repeated. Expiry and size eviction then apply to reads and writes made through the returned
   * map.
   */
  public MapCacheBuilder expireAfter(long duration, TimeUnit unit) {
    cacheBuilder.expireAfterWrite(duration, unit);
    return this;
  }

  public MapCacheBuilder maximumSize(int size) {
    cacheBuilder.maximumSize(size);
    return this;
  }

  public <K, V> ConcurrentMap<K, V> build() {
    return cacheBuilder.<K, V>build().asMap();
  }
}
