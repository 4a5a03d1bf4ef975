/*
 * Extends the custom pager with three injected collaborators, a bitmap pool, a trace registry and
 * a view tracker, which the injection method stores.
 */
package com.facebook.reflex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.inject.FbInjector;
import com.facebook.reflex.core.TraceRegistry;
import com.facebook.reflex.view.container.BitmapPool;
import com.facebook.reflex.view.container.SingleViewTracker;
import com.facebook.widget.CustomViewPager;

import javax.inject.Inject;

/**
 * Reflex substitute for the support ViewPager and CustomViewPager.
 */
public class ViewPager extends CustomViewPager {
  private BitmapPool bitmapPool;
  private TraceRegistry traceRegistry;
  private SingleViewTracker invalidateGuard;

  public ViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Hands this instance to the context's injector once the superclass exists, so the fields are
    // filled through the @Inject method and not through constructor arguments.
    FbInjector.get(context).injectComponent(ViewPager.class, this);
  }

  @Inject
  public final void injectDependencies(
      BitmapPool bitmapPool, TraceRegistry traceRegistry, SingleViewTracker invalidateGuard) {
    this.bitmapPool = bitmapPool;
    this.traceRegistry = traceRegistry;
    this.invalidateGuard = invalidateGuard;
  }
}
