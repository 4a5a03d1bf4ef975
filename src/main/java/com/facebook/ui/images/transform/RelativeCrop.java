package com.facebook.ui.images.transform;

import android.graphics.Rect;
import android.graphics.RectF;

import com.google.common.base.Joiner;

/**
 * Informs the system of a particular crop to be done to the source image.
 * The floats provide coordinates for the crop region.
 * Coordinates should range from 0 to 1 since this is relative cropping
 */

public final class RelativeCrop {
  /**
   * Relative coordinates, each a share from 0 to 1 of the bounds' width or height.
   */
  private RectF region;
  /**
   * Zero turns off expansion; any other value is the width/height ratio the crop is grown to.
   */
  private float minAspectRatio;

  public final String getCacheKey() {
    return Joiner.on(":").join(region, minAspectRatio);
  }

  /**
   * Maps region into boundsRect and, when minAspectRatio is set, grows it toward that ratio.
   * boundsRect and newBounds may be the same object, since every input is read before newBounds is
   * set.
   */
  public final void computeCrop(Rect boundsRect, Rect newBounds) {
    int boundsWidth = boundsRect.width();
    int boundsHeight = boundsRect.height();
    int boundsMinX = boundsRect.left;
    int boundsMinY = boundsRect.top;

    // Example: width 200, region.left 0.25 and bounds left 10 give 60.
    int left = (int) (boundsWidth * region.left + boundsMinX);
    int right = (int) (boundsWidth * region.right + boundsMinX);
    int top = (int) (boundsHeight * region.top + boundsMinY);
    int bottom = (int) (boundsHeight * region.bottom + boundsMinY);

    // If an aspect ratio is set, expand the crop region so that it meets that ratio
    if (minAspectRatio != 0f) {
      int width = right - left;
      int height = bottom - top;

      float ratio = (float) width / height;
      if (ratio > minAspectRatio) {
        // Too wide: expand the height to match the ratio
        int newHeight = (int) (width / minAspectRatio);
        int topBottomDiff = newHeight - height;

        // The growth is split evenly between both sides. Example: 100x50 at ratio 1 gives
        // newHeight 100, so 25 is added above and 25 below.
        top -= topBottomDiff / 2;
        bottom += topBottomDiff / 2;
        top = Math.max(0, top);
        bottom = Math.min(boundsHeight, bottom);
        // If clamping to the bounds cut the expansion short, expand further on both sides.
        int newDiff = newHeight - (bottom - top);
        // Height lost to clamping on one side is regained by growing both sides by the shortfall,
        // still within 0..boundsHeight.
        if (newDiff > 0) {
          top = Math.max(0, top - newDiff);
          bottom = Math.min(boundsHeight, bottom + newDiff);
        }
      } else {
        // Too tall: expand the width to match the ratio
        int newWidth = (int) (height * minAspectRatio);
        int leftRightDiff = newWidth - width;

        left -= leftRightDiff / 2;
        right += leftRightDiff / 2;
        left = Math.max(0, left);
        right = Math.min(boundsWidth, right);
        // If clamping to the bounds cut the expansion short, expand further on both sides.
        int newDiff = newWidth - (right - left);
        // Width lost to clamping on one side is regained by growing both sides by the shortfall,
        // still within 0..boundsWidth.
        if (newDiff > 0) {
          left = Math.max(0, left - newDiff);
          right = Math.min(boundsWidth, right + newDiff);
        }
      }
    }
    newBounds.set(left, top, right, bottom);
  }
}
