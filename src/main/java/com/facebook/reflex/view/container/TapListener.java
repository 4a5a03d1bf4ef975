/*
 * Builds a press and a release at the tap point with the same timestamp, dispatches the press
 * first, and recycles both events only after the delegate has handled them.
 */
package com.facebook.reflex.view.container;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.facebook.reflex.TapHandler;

/**
 * Turns a tap on the native container into a press and release on its view.
 */
class TapListener implements TapHandler {
  private final ContainerViewDelegate delegate;

  TapListener(ContainerViewDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onTap(float x, float y) {
    long now = SystemClock.uptimeMillis();
    MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
    delegate.dispatchTouch(down);
    delegate.dispatchTouch(up);
    down.recycle();
    up.recycle();
  }
}
