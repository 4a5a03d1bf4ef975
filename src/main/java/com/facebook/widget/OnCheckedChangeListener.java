/*
 * Callback that receives the new checked state of a toggle, without the view.
 */
package com.facebook.widget;

/**
 * Hears a checkable control change its state.
 */
public interface OnCheckedChangeListener {
  void onCheckedChanged(boolean checked);
}
