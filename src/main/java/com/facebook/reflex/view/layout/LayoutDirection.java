/*
 * Names the two stacking orders a layout controller supports.
 */
package com.facebook.reflex.view.layout;

/**
 * The edge a list's items stack from.
 */
public enum LayoutDirection {
  FROM_TOP,
  FROM_BOTTOM
}
