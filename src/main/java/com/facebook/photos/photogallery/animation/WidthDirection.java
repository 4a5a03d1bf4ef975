/*
 * Chooses whether WidthAnimation writes the layout width or the layout height.
 */
package com.facebook.photos.photogallery.animation;

/**
 * The side of a view a size animation changes.
 */
public enum WidthDirection {
  WIDTH,
  HEIGHT
}
