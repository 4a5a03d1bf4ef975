/*
 * Maps element types to shared ObjectPool instances. getInstance creates the single registry
 * lazily under a class lock, with the singleton and context scopes entered around construction. At
 * creation it builds a Rect pool, which registers itself through ObjectPoolBuilder. Pools built
 * from the registry's builders share its clock and are stored by type. A later pool for the same
 * type replaces the earlier one.
 */
package com.facebook.common.pool;

import android.graphics.Rect;

import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;

import java.util.HashMap;

import javax.inject.Singleton;

public class ObjectPoolRegistry {

  private static ObjectPoolRegistry instance;

  private final Clock clock;
  /**
   * A plain HashMap: registerPool writes and getPool reads without any locking of their own.
   */
  private final HashMap<Class, ObjectPool> poolsByType = new HashMap<Class, ObjectPool>();

  private ObjectPoolRegistry(Clock clock) {
    this.clock = clock;
  }

  public static ObjectPoolRegistry getInstance(Injectable injector) {
    synchronized (ObjectPoolRegistry.class) {
      if (instance == null) {
        // The singleton is created inside the singleton scope and an entered context scope.
        ScopeRegistry scopeRegistry = ScopeRegistry.get();
        scopeRegistry.enterScope(Singleton.class);
        try {
          ContextScope scope = injector.getInstanceOf(ContextScope.class);
          scope.enter();
          try {
            instance = create(injector.getApplicationInjector());
          } finally {
            scope.exit();
          }
        } finally {
          scopeRegistry.exitScope(Singleton.class);
        }
      }
    }
    return instance;
  }

  private <T> ObjectPoolBuilder<T> createBuilder(Class<T> poolType) {
    // Passing this registry to the builder makes build call registerPool on it.
    return new ObjectPoolBuilder<T>(this, poolType, this.clock);
  }

  private static ObjectPoolRegistry create(Injectable injector) {
    ObjectPoolRegistry registry = new ObjectPoolRegistry((Clock) ClockProvider.getInstance(injector));

    // Registers a pool for Rect instances.
    registry.createBuilder(Rect.class).build();

    return registry;
  }

  public final <T> ObjectPool<T> getPool(Class<T> type) {
    // Returns null for a type with no registered pool; getPool(Rect.class) returns the pool built
    // in create.
    return this.poolsByType.get(type);
  }

  final <T> void registerPool(Class<T> clazz, ObjectPool<T> objectPool) {
    this.poolsByType.put(clazz, objectPool);
  }
}
