/*
 * Supplies ReflexListView's dependencies by casting the instance and passing the clock,
 * single-view tracker, trace registry, event tracker and bitmap pool to injectDependencies in that
 * order; its equals treats any two instances of this injector as equal.
 */
package com.facebook.reflex.view;

import com.facebook.common.time.Clock;
import com.facebook.common.time.ClockProvider;
import com.facebook.inject.ModuleInjector;
import com.facebook.reflex.ReflexContextProvider;
import com.facebook.reflex.core.TraceRegistry;
import com.facebook.reflex.perf.ReflexEventTracker;
import com.facebook.reflex.view.container.BitmapPool;
import com.facebook.reflex.view.container.SingleViewTracker;

public final class ReflexListViewInjector
  extends ModuleInjector
{
  @Override
  public final void injectMembers(final Object instance)
  {
    ReflexListView reflexListView = (ReflexListView)instance;
    reflexListView.injectDependencies((Clock) ClockProvider.getInstance(this), getInstanceOf(SingleViewTracker.class), (TraceRegistry) ReflexContextProvider.getInstance(this), getInstanceOf(ReflexEventTracker.class), (BitmapPool) BitmapPool.getInstance(this));
  }

  @Override
  public final boolean equals(final Object other)
  {
    return other instanceof ReflexListViewInjector;
  }
}
