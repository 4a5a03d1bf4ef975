/*
 * An immutable pair of a raw List of lines and a direction; the list reference is stored as given,
 * not copied.
 */
package com.facebook.orca.common.ui.widgets.text;

import java.util.List;

/**
 * The lines a MultilineEllipsizeTextView draws, and their paragraph direction (1 left-to-right,
 * -1 right-to-left, 0 mixed).
 */
final class EllipsizedLines {
  final List lines;
  final int direction;

  EllipsizedLines(List lines, int direction) {
    this.lines = lines;
    this.direction = direction;
  }
}
