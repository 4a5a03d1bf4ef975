package com.facebook.reflex.view.container;

import android.view.MotionEvent;

/**
 * Public interface for intercepting and consuming touch events.
 */
public interface TouchInterceptor {
  /**
   * Returning false makes ContainerViewDelegate.onTouchEvent report the event unhandled.
   */
  public boolean onTouchEvent(MotionEvent event);

  public void setDispatchAndroidTouchEventsEnabled(boolean enabled);
}
