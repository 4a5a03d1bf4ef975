/*
 * Supplies ViewPager's bitmap pool, trace registry and single-view tracker through
 * injectDependencies in that order; its equals treats any two instances of this injector as equal.
 */
package com.facebook.reflex.view;

import com.facebook.inject.ModuleInjector;
import com.facebook.reflex.ReflexContextProvider;
import com.facebook.reflex.core.TraceRegistry;
import com.facebook.reflex.view.container.BitmapPool;
import com.facebook.reflex.view.container.SingleViewTracker;

public final class ViewPagerInjector
  extends ModuleInjector
{
  @Override
  public final void injectMembers(final Object instance)
  {
    ViewPager viewPager = (ViewPager)instance;
    viewPager.injectDependencies((BitmapPool) BitmapPool.getInstance(this), (TraceRegistry) ReflexContextProvider.getInstance(this), getInstanceOf(SingleViewTracker.class));
  }

  @Override
  public final boolean equals(final Object other)
  {
    return other instanceof ViewPagerInjector;
  }
}
