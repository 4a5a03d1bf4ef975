/*
 * Collects settings for an ObjectPool, starting from a minimum of 16, a maximum of 1024, a growth
 * step of 16 and a 60-second idle time. build requires a clock and falls back to
 * ClassObjectFactory when no factory was set. When the builder came from an ObjectPoolRegistry,
 * build also registers the new pool under its type.
 */
package com.facebook.common.pool;

import com.facebook.common.time.Clock;

public final class ObjectPoolBuilder<T> {

  private final ObjectPoolRegistry registry;
  private Class<T> type;
  private int minSize = 16;
  private int maxSize = 1024;
  private int increment = 16;
  private long maxIdleTimeMs = 60000;
  private PoolObjectFactory<T> factory;
  private Clock clock;

  ObjectPoolBuilder(ObjectPoolRegistry registry, Class<T> type, Clock clock) {
    this.registry = registry;
    this.type = type;
    this.clock = clock;
  }

  public ObjectPoolBuilder(Class<T> type, Clock clock) {
    this(null, type, clock);
  }

  public final ObjectPoolBuilder<T> withSmallMinSize() {
    this.minSize = 4;
    return this;
  }

  public final ObjectPoolBuilder<T> withFactory(PoolObjectFactory<T> factory) {
    this.factory = factory;
    return this;
  }

  /**
   * Used alone, this leaves minSize at 16, and ObjectPool then raises maxSize to 16, because the
   * maximum is never kept below the minimum.
   */
  public final ObjectPoolBuilder<T> withSmallMaxSize() {
    this.maxSize = 4;
    return this;
  }

  public final ObjectPool<T> build() {
    // The clock is checked here because ObjectPool calls clock.now on every release and would
    // otherwise fail there.
    if (this.clock == null) {
      throw new IllegalArgumentException("Must add a clock to the object pool builder");
    }
    PoolObjectFactory<T> factory = this.factory;
    if (factory == null) {
      factory = new ClassObjectFactory<T>(this.type);
    }
    ObjectPool<T> result = new ObjectPool<T>(type, minSize, maxSize, increment,
        maxIdleTimeMs, factory, this.clock);

    // Builders made with the public constructor have no registry, so their pools are not
    // registered anywhere.
    if (this.registry != null) {
      this.registry.registerPool(this.type, result);
    }

    return result;
  }
}
