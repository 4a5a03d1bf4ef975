/*
 * Lists the five kinds of touch a container view can be set to take.
 */
package com.facebook.reflex.view.container;

/**
 * The touches a container view takes from the renderer and hands to Android.
 */
public enum TouchMode {
  Taps,
  HorizontalPans,
  VerticalPans,
  UnconstrainedPans,
  GenericTouches
}
