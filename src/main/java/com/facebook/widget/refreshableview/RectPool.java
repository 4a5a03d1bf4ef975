/*
 * Holds one Rect pool shared by all refreshable views, fetched from ObjectPoolRegistry on the
 * first injection.
 */
package com.facebook.widget.refreshableview;

import android.graphics.Rect;

import com.facebook.common.pool.ObjectPool;
import com.facebook.common.pool.ObjectPoolRegistry;
import com.facebook.inject.ModuleInjector;

/**
 * The Rects that refreshable views borrow while measuring. Bound as the members injector of
 * {@link RefreshableViewBase}: injecting a view hands the views the registry's pool of Rects.
 */
public final class RectPool extends ModuleInjector {
  private static ObjectPool<Rect> pool;

  @Override
  public void injectMembers(Object view) {
    // Under the class lock, concurrent first injections fetch the pool only once; later injections
    // keep it and ignore the view passed in.
    synchronized (RectPool.class) {
      if (pool == null) {
        pool = ObjectPoolRegistry.getInstance(this).getPool(Rect.class);
      }
    }
  }

  /**
   * Usable only after some view has been injected, since that is where pool gets set.
   */
  static Rect acquire() {
    return pool.acquire();
  }

  static void release(Rect rect) {
    pool.release(rect);
  }
}
