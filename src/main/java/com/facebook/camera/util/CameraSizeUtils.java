/*
 * Static geometry helpers for camera focus: clamping a value, building the driver-to-preview
 * matrix, and rounding a float rectangle into an integer one.
 */
package com.facebook.camera.util;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Geometry between the camera driver's coordinates, which run from (-1000, -1000) to
 * (1000, 1000) over the sensor whatever its size, and the preview's pixels.
 */
public final class CameraSizeUtils {
  private CameraSizeUtils() {
  }

  /** The value kept within 0..max; 0 when max is negative. */
  public static int clamp(int value, int max) {
    return Math.max(0, Math.min(value, max));
  }

  /**
   * Sets the matrix that maps driver coordinates to a preview of the given size, shown turned by
   * displayOrientation degrees and, for a front camera, mirrored.
   */
  public static void prepareMatrix(Matrix matrix, boolean mirror, int displayOrientation,
      int viewWidth, int viewHeight) {
    // The steps run in this order: mirror x, turn, scale the 2000-wide driver span to the view,
    // then move the origin to the view centre. For example, an unturned 1000x2000 view maps
    // (-1000,-1000) to (0,0) and (1000,1000) to (1000,2000).
    matrix.setScale(mirror ? -1 : 1, 1);
    matrix.postRotate(displayOrientation);
    matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
    matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
  }

  public static void rectFToRect(RectF rectF, Rect rect) {
    rect.left = Math.round(rectF.left);
    rect.top = Math.round(rectF.top);
    rect.right = Math.round(rectF.right);
    rect.bottom = Math.round(rectF.bottom);
  }
}
