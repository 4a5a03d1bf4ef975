/*
 * An immutable pair of a StaticLayout and an int direction, whose fields are read directly within
 * the package.
 */
package com.facebook.orca.common.ui.widgets.text;

import android.text.StaticLayout;

/**
 * A MultilineEllipsizeTextView's layout, with the direction of its lines.
 */
final class EllipsizedLayout {
  final StaticLayout layout;
  final int direction;

  EllipsizedLayout(StaticLayout layout, int direction) {
    this.layout = layout;
    this.direction = direction;
  }
}
