package com.facebook.reflex;

import android.view.MotionEvent;

/**
 * Handles every touch on a native container.
 */
public interface TouchHandler {
  boolean onTouch(MotionEvent event);
}
