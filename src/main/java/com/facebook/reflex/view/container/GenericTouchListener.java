/*
 * Forwards each touch to the delegate and always reports it handled, whatever the dispatch did, so
 * the renderer treats every touch as consumed.
 */
package com.facebook.reflex.view.container;

import android.view.MotionEvent;

import com.facebook.reflex.TouchHandler;

/**
 * Hands every touch on the native container to its view.
 */
class GenericTouchListener implements TouchHandler {
  private final ContainerViewDelegate delegate;

  GenericTouchListener(ContainerViewDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean onTouch(MotionEvent event) {
    delegate.dispatchTouch(event);
    return true;
  }
}
