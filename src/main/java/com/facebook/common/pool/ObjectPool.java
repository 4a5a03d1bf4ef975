package com.facebook.common.pool;

import com.facebook.common.time.Clock;
import com.facebook.debug.log.DebugLog;

import java.lang.reflect.Array;

@SuppressWarnings("unchecked")
public class ObjectPool<T> {

  static final Class<?> TAG = ObjectPool.class;

  private final Class<T> elementClass;
  private final int minSize;
  private final int maxSize;
  private final int increment;
  private final PoolObjectFactory<T> factory;
  private final Clock clock;
  private final long maxIdleTimeMs;
  private long lastUnderusedTime;
  private T[] items;
  private int size;

  /**
   * Constructor.
   * 
   * @param elementClass type of elements to store in this pool.
   * @param minSize minimum number of elements being retained at all times.
   * @param maxSize maximum number of elements the pool can grow up to.
   * @param increment pool will be grown/shrunk in chunks of this size.
   * @param maxIdleTimeMs determines how quickly pool should be shrunk if unused.
   * @param factory factory to manage pool objects.
   * @param clock clock to track how long does pool remain "full".
   */
  public ObjectPool(Class<T> elementClass, int minSize, int maxSize, int increment,
      long maxIdleTimeMs, PoolObjectFactory<T> factory, Clock clock) {
    this.elementClass = elementClass;
    // Clamps minSize to at least 0, maxSize to at least minSize, and increment to at least 1, so
    // every grow or shrink changes the capacity.
    this.minSize = Math.max(minSize, 0);
    this.maxSize = Math.max(this.minSize, maxSize);
    this.increment = Math.max(increment, 1);
    this.maxIdleTimeMs = maxIdleTimeMs;
    this.factory = factory;
    this.clock = clock;

    // Capacity starts at minSize, but the pool starts empty. size counts pooled items, not array
    // length.
    this.items = (T[]) Array.newInstance(this.elementClass, this.minSize);
  }

  /**
   * Reallocates the array; slots past targetSize are dropped and size is clipped to fit.
   */
  private void trimTo(int targetSize) {
    T[] newItems = (T[]) Array.newInstance(this.elementClass, targetSize);
    System.arraycopy(this.items, 0, newItems, 0, Math.min(this.items.length, targetSize));
    this.items = newItems;
    this.size = Math.min(this.size, targetSize);
  }

  /**
   * Keeps track of how many objects are in use in the pool.
   * If the pool continues to be underused for an extended period of time, it
   * will shrink its size (to minSize at the very bottom).
   */
  private void checkUsage() {
    synchronized (this) {
      long now = this.clock.now();
      // Fewer than two increments of idle items (under 32 with increment 16) restarts the timer.
      // Compaction needs at least that many items sitting idle for longer than maxIdleTimeMs.
      if (this.size < this.increment * 2) {
        this.lastUnderusedTime = now;
      }

      // The timer is not reset after compacting, so each later release shrinks again until size
      // falls below the threshold or minSize is reached.
      if (now - this.lastUnderusedTime > this.maxIdleTimeMs) {
        DebugLog.debug(TAG, "ObjectPool.checkUsage is compacting the pool.");
        this.compact();
      }
    }
  }

  private void compact() {
    synchronized (this) {
      // Shrinks by one increment but never below minSize: 64 with increment 16 becomes 48.
      int newSize = Math.max(this.items.length - this.increment, this.minSize);
      if (newSize == this.items.length) {
        return;
      }

      this.trimTo(newSize);
    }
  }

  public final T acquire() {
    T item = null;
    synchronized (this) {
      // LIFO take from the top; the slot is cleared so the pool keeps no stale reference.
      if (this.size > 0) {
        --this.size;
        item = this.items[this.size];
        this.items[this.size] = null;
      } else {
        // An empty pool creates a new object while holding the lock.
        item = this.factory.create();
      }
    }
    return item;
  }

  /**
   * No null or duplicate check: an item released twice is pooled twice.
   */
  public final void release(T item) {
    synchronized (this) {
      // Usage is checked before the item is added, so it sees the size before this release.
      this.checkUsage();

      // The factory resets the item even when a full pool then drops it.
      this.factory.release(item);

      if (this.size < this.maxSize) {
        // Grows by one increment, capped at maxSize: 16 becomes 32.
        if (this.size + 1 > this.items.length) {
          this.trimTo(Math.min(this.maxSize, this.items.length + this.increment));
        }

        this.items[this.size++] = item;
      }
    }
  }
}
