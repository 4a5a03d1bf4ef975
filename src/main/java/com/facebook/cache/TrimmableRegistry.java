/*
 * Creates one process-wide registry of Trimmable caches on first request and registers it with the
 * application context for memory callbacks. From then on, every onTrimMemory or onLowMemory call
 * trims every registered cache, whatever the level.
 */
package com.facebook.cache;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.facebook.inject.Injectable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's trimmable caches, which it trims when the system says memory runs short.
 */
public final class TrimmableRegistry implements ComponentCallbacks2 {
  private static TrimmableRegistry instance;

  /**
   * Copy-on-write, so register can run from any thread, even during a trim loop, without a
   * ConcurrentModificationException.
   */
  private final List<Trimmable> trimmables = new CopyOnWriteArrayList<>();

  /**
   * Synchronized, so two first callers cannot create two registries; only the first caller's
   * injector is ever used.
   */
  public static synchronized TrimmableRegistry getInstance(Injectable injector) {
    if (instance == null) {
      instance = new TrimmableRegistry();
      injector.getInstance(Context.class).getApplicationContext().registerComponentCallbacks(instance);
    }
    return instance;
  }

  public void register(Trimmable trimmable) {
    trimmables.add(trimmable);
  }

  @Override
  public void onTrimMemory(int level) {
    for (Trimmable trimmable : trimmables) {
      // The level is ignored and clearAll is never called here; every callback only trims.
      trimmable.trim();
    }
  }

  @Override
  public void onLowMemory() {
    onTrimMemory(TRIM_MEMORY_COMPLETE);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
  }
}
