/*
 * Whether animateTo last drove the bar fully shown or fully hidden.
 */
package com.facebook.widget.animatablebar;

enum BarState {
  VISIBLE,
  HIDDEN
}
