/*
 * The four corners of the camera preview where an overlay button can be placed.
 */
package com.facebook.camera.device;

/**
 * The corner of the preview an overlay button sits in.
 */
public enum PreviewPosition {
  TOP_LEFT,
  TOP_RIGHT,
  BOTTOM_LEFT,
  BOTTOM_RIGHT
}
