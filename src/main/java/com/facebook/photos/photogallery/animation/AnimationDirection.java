/*
 * Picks which of the small and large sizes a WidthAnimation starts from and ends at.
 */
package com.facebook.photos.photogallery.animation;

/**
 * Whether a size animation grows a view from its small size or shrinks it back.
 */
public enum AnimationDirection {
  EXPAND,
  COLLAPSE
}
