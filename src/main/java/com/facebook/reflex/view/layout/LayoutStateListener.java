/*
 * A single callback that a layout controller fires after each layout pass.
 */
package com.facebook.reflex.view.layout;

/**
 * Hears each time a layout controller has placed its items.
 */
public interface LayoutStateListener {
  void onLayoutStateChanged();
}
