/*
 * Holds a crop rectangle in fractions of the photo's size. CropBitmapLoader multiplies these
 * fractions by the decoded bitmap's pixel size.
 */
package com.facebook.photos.base.data;

import android.graphics.RectF;

/**
 * The part of a photo kept by a crop, as fractions of its width and height.
 */
public final class CropInfo {
  private final RectF cropRect;

  public CropInfo(RectF cropRect) {
    this.cropRect = cropRect;
  }

  public RectF getCropRect() {
    return cropRect;
  }

  /** Used as the prefix of the cropped thumbnail's cache key. */
  @Override
  public String toString() {
    // For example, a rect of 0.25, 0.5, 0.75, 1.0 gives "crop:0.25,0.5,0.75,1.0:".
    return "crop:" + cropRect.left + "," + cropRect.top + "," + cropRect.right + ","
        + cropRect.bottom + ":";
  }
}
