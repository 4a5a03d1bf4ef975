/*
 * Lets the gallery's host react as a page's controls appear or disappear.
 */
package com.facebook.photos.mediapicker.gallery;

/**
 * Hears when a gallery page shows or hides its controls.
 */
public interface GalleryCallbacks {
  void onControlsShown();

  void onControlsHidden();
}
