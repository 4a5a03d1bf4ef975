/*
 * Holds static helpers. findBestSize ranks camera sizes by how far their aspect ratio is from the
 * window's and breaks near-ties by fit and area; getTargetRotation picks the short way round for a
 * rotation animation.
 */
package com.facebook.camera.device;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

/**
 * Choices of camera sizes for a window, and the rotations of the overlay buttons.
 */
public final class CameraSizeUtils {
  /** Aspect ratios closer than this count as the same. */
  private static final double ASPECT_TOLERANCE = 0.05;

  private CameraSizeUtils() {
  }

  /**
   * The size whose aspect ratio is closest to the window's; among sizes of that ratio, the largest
   * that fits in the window, else the smallest. Null when there are no sizes.
   */
  public static Camera.Size findBestSize(List<Camera.Size> sizes, Point window) {
    // An empty list also gives null, since the loop never sets best.
    if (sizes == null) {
      return null;
    }
    double targetRatio = (double) window.x / window.y;
    Camera.Size best = null;
    double bestDiff = Double.MAX_VALUE;
    for (Camera.Size size : sizes) {
      double diff = Math.abs((double) size.width / size.height - targetRatio);
      // A ratio more than 0.05 closer always wins. For a 1280x720 window, 1920x1080 is taken
      // first; 1280x720 has the same ratio and fits where 1920x1080 does not, so it replaces it.
      if (best == null || diff < bestDiff - ASPECT_TOLERANCE
          || (diff < bestDiff + ASPECT_TOLERANCE && fitsBetter(size, best, window))) {
        best = size;
        bestDiff = diff;
      }
    }
    return best;
  }

  private static boolean fitsBetter(Camera.Size size, Camera.Size best, Point window) {
    boolean fits = size.width <= window.x && size.height <= window.y;
    boolean bestFits = best.width <= window.x && best.height <= window.y;
    if (fits != bestFits) {
      return fits;
    }
    int area = size.width * size.height;
    int bestArea = best.width * best.height;
    // When both fit, the larger area wins; when neither fits, the smaller one does.
    return fits ? area > bestArea : area < bestArea;
  }

  /**
   * The rotation to animate to from current so that the view ends at target (mod 360) by the
   * shorter way round: from 350 to 0 it is 360, from 0 to 270 it is -90.
   */
  public static float getTargetRotation(float current, float target) {
    // Java's % keeps the sign, so adding 540 makes the value positive before the final %. For 350
    // to 0 the steps are -350, 190, 190, then 10, ending at 360.
    float delta = ((target - current) % 360 + 540) % 360 - 180;
    return current + delta;
  }
}
