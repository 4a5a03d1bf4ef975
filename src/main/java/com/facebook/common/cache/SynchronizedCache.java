package com.facebook.common.cache;

import com.google.common.collect.Maps;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public final class SynchronizedCache {
  /**
   * The map is created lazily on the first put, so get has to handle a null map and report no
   * mapping.
   */
  @GuardedBy("this")
  private Map<Object, Object> map;

  /**
   * Returns the value mapped from key, or null if no mapping.
   */
  public Object get(Object key) {
    synchronized (this) {
      Preconditions.checkNotNull(key);
      return map != null ? map.get(key) : null;
    }
  }

  /**
   * Replaces or adds a mapping for key.
   */
  public void put(Object key, Object value) {
    synchronized (this) {
      Preconditions.checkNotNull(key);
      // Values are never null, so a null result from get always means the key is absent.
      Preconditions.checkNotNull(value);

      if (map == null) {
        map = Maps.newHashMap();
      }

      map.put(key, value);
    }
  }
}
