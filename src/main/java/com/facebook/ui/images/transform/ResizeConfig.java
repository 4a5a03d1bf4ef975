package com.facebook.ui.images.transform;

import android.graphics.Rect;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

/**
 * Configuration for a resize transform.
 * May be regarded as a ratio/fraction transformation, although the final aspect will
 * be at a target aspect ratio subject to the constraints of the aspectRatio, as well as the
 * constraints given by the min/max sizes set.
 */
public final class ResizeConfig {

  private final float aspectRatio;
  private final float widthFraction;
  private final float heightFraction;
  private final CropMode cropMode;

  /*package*/ ResizeConfig(ResizeConfigBuilder builder) {
    this.aspectRatio = builder.getAspectRatio();
    this.widthFraction = builder.getWidthFraction();
    this.heightFraction = builder.getHeightFraction();
    this.cropMode = builder.getCropMode();

    // A fraction is the largest share of a side that may be cropped away, so it must lie in 0..1.
    Preconditions.checkArgument(widthFraction >= 0f && widthFraction <= 1f);
    Preconditions.checkArgument(heightFraction >= 0f && heightFraction <= 1f);
    Preconditions.checkNotNull(cropMode);
  }

  /**
   * Writes into newBounds a crop of relativeFixedBounds moved toward aspectRatio. A side is cut
   * only when it exceeds its max. It is never cut below that max and never by more than its
   * fraction. Offsets are relative to the bounds' left and top.
   */
  public final void computeBounds(Rect relativeFixedBounds,
                                  int maxWidth,
                                  int maxHeight,
                                  Rect newBounds) {

    int originalWidth = relativeFixedBounds.width();
    int originalHeight = relativeFixedBounds.height();
    float originalRatio = originalWidth / (float) originalHeight;

    int resultWidth = originalWidth;
    int resultHeight = originalHeight;

    CropMode effectiveCropMode = cropMode;
    if (effectiveCropMode == CropMode.DEFAULT) {
      // Square bounds count as portrait here.
      if (relativeFixedBounds.width() > relativeFixedBounds.height()) {
        effectiveCropMode = CropMode.CENTER;
      } else {
        effectiveCropMode = CropMode.TOP_OR_LEFT;
      }
    }

    // Compute the result shape (width and height) based on original shape, tolerances and target
    // aspect ratio.
    if (originalRatio > aspectRatio) {

      // Example: 200x100, aspect 1, fraction 0.15, maxWidth 60. Desired is max(100, 170) = 170,
      // and the result is max(60, 170) = 170.
      if (originalWidth > maxWidth) {
        // Crop the width towards the aspect ratio, removing at most widthFraction of it.

        int desiredWidth = Math.max(
            (int) (originalHeight * aspectRatio),
            (int) ((1.0f - widthFraction) * originalWidth));
        // We try to preserve aspect ratio with maxWidth/maxHeight as a constraint
        resultWidth = Math.max(maxWidth, desiredWidth);
      }

    } else {

      // Bounds at or taller than the target ratio: the same rule is applied to the height.
      if (originalHeight > maxHeight) {

        int desiredHeight = Math.max(
            (int) (originalWidth / aspectRatio),
            (int) ((1.0f - heightFraction) * originalHeight));
        // We try to preserve aspect ratio with maxWidth/maxHeight as a constraint
        resultHeight = Math.max(maxHeight, desiredHeight);
      }
    }

    int topDiff = 0;
    int bottomDiff = 0;
    int rightDiff = 0;
    int leftDiff = 0;
    // CENTER splits the excess, so an odd pixel comes off the right or bottom. For example, 200 to
    // 170 keeps 15..185. TOP_OR_LEFT keeps the start, and BOTTOM_OR_RIGHT keeps the end.
    if (originalWidth > resultWidth) {
      if (effectiveCropMode == CropMode.CENTER) {
        leftDiff = (originalWidth - resultWidth) / 2;
        rightDiff = leftDiff + resultWidth;
      } else if (effectiveCropMode == CropMode.TOP_OR_LEFT) {
        leftDiff = 0;
        rightDiff = resultWidth;
      } else {
        leftDiff = originalWidth - resultWidth;
        rightDiff = originalWidth;
      }
    } else {
      leftDiff = 0;
      rightDiff = originalWidth;
    }
    if (originalHeight > resultHeight) {

      if (effectiveCropMode == CropMode.CENTER) {
        topDiff = (originalHeight - resultHeight) / 2;
        bottomDiff = topDiff + resultHeight;
      } else if (effectiveCropMode == CropMode.TOP_OR_LEFT) {
        topDiff = 0;
        bottomDiff = resultHeight;
      } else {
        topDiff = originalHeight - resultHeight;
        bottomDiff = originalHeight;
      }
    } else {
      topDiff = 0;
      bottomDiff = originalHeight;
    }
    newBounds.set(
        leftDiff + relativeFixedBounds.left,
        topDiff  + relativeFixedBounds.top,
        rightDiff  + relativeFixedBounds.left,
        bottomDiff + relativeFixedBounds.top);
  }

  /**
   * Covers aspect ratio, fractions and crop mode only; the max sizes are supplied per call.
   */
  public final String getCacheKey() {
    return Joiner.on(":").join(
        aspectRatio,
        widthFraction,
        heightFraction,
        cropMode != null ? cropMode.name() : "");
  };
}
