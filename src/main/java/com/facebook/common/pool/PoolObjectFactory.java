/*
 * Contract ObjectPool uses to make a new object when the pool is empty, and to process each
 * returned object before the pool decides whether to keep it.
 */
package com.facebook.common.pool;

public interface PoolObjectFactory<T> {
    public T create();
    public void release(T object);
}
