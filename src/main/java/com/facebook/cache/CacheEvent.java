package com.facebook.cache;

/**
 * What a cache is told of from outside.
 */
public enum CacheEvent {
  /** The storage the cache lives on runs short of space. */
  LOW_DISK_SPACE
}
