/*
 * Builds a MotionEvent stream from pan callbacks, keeping the gesture's start time and accumulated
 * offset between calls.
 */
package com.facebook.reflex.view.container;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.facebook.reflex.PanHandler;
import com.facebook.reflex.ScrollState;

/**
 * Turns a pan on the native container into a drag on its view: a press where the pan starts,
 * moves while it drags, and a release when it comes to rest.
 */
class PanListener implements PanHandler {
  private final ContainerViewDelegate delegate;
  /**
   * -1 means no gesture is in progress; the next pan starts one with a press.
   */
  private long downTime = -1;
  private float x;
  private float y;

  PanListener(ContainerViewDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onPan(ScrollState state, float dx, float dy) {
    if (downTime < 0) {
      downTime = SystemClock.uptimeMillis();
      // The press is sent before this call's delta is added, so it sits at the accumulated offset,
      // which is 0,0 after a reset.
      send(MotionEvent.ACTION_DOWN);
    }
    x += dx;
    y += dy;
    // An Idle report sends the release even when it is also the first report, which yields a press
    // and a release together.
    send(state == ScrollState.Idle ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE);
    if (state == ScrollState.Idle) {
      downTime = -1;
      x = 0;
      y = 0;
    }
  }

  private void send(int action) {
    MotionEvent event =
        MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
    delegate.dispatchTouch(event);
    event.recycle();
  }
}
