package com.facebook.reflex;

/**
 * The pans a native container can hand to a pan handler.
 */
public enum GestureType {
  PanHorizontal,
  PanVertical,
  PanUnconstrained
}
