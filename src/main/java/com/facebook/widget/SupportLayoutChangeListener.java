/*
 * Callback that CustomRelativeLayout calls after a layout pass that changed its bounds.
 */
package com.facebook.widget;

/**
 * Hears that a view was laid out at another place or size.
 */
public interface SupportLayoutChangeListener {
  void onLayoutChanged();
}
