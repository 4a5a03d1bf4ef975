/*
 * Default pool factory: it creates objects by calling the class's no-argument constructor
 * reflectively and does nothing on release.
 */
package com.facebook.common.pool;

import com.facebook.debug.log.DebugLog;

public class ClassObjectFactory<T> implements PoolObjectFactory<T> {

  Class<T> type;

  public ClassObjectFactory(Class<T> type) {
    this.type = type;
  }

  @Override
  public T create() {
    try {
      return type.newInstance();
    } catch (java.lang.InstantiationException e) {
      DebugLog.e(ObjectPool.TAG, e.toString());
    } catch (IllegalAccessException e) {
      DebugLog.e(ObjectPool.TAG, e.toString());
    }

    return null;
  }

  @Override
  public void release(T object) {
    // do nothing.
  }
}
