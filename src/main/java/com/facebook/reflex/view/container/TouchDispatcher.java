/*
 * A single eagerly created instance that forwards an event to the given view's dispatchTouchEvent
 * and returns whether that view handled it.
 */
package com.facebook.reflex.view.container;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands touches that the renderer caught to the Android view under them.
 */
public final class TouchDispatcher {
  private static final TouchDispatcher instance = new TouchDispatcher();

  private TouchDispatcher() {
  }

  public static TouchDispatcher getInstance() {
    return instance;
  }

  public boolean dispatch(View view, MotionEvent event) {
    return view.dispatchTouchEvent(event);
  }
}
