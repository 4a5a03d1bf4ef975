/*
 * Decodes a photo, sampled toward the requested size, and cuts out its crop rectangle by scaling
 * the fractional bounds to the decoded bitmap's pixels. The photo must be cropped, since its
 * CropInfo is read without a null check.
 */
package com.facebook.photos.crop;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.facebook.bitmaps.BitmapDecoder;
import com.facebook.photos.base.media.PhotoItem;

/**
 * The cropped part of a photo, decoded near a size.
 */
public final class CropBitmapLoader {
  private CropBitmapLoader() {
  }

  public static Bitmap loadCroppedBitmap(PhotoItem photo, int width, int height) {
    Bitmap full = BitmapDecoder.decodeSampled(photo.getFilePath(), width, height);
    RectF crop = photo.getCropInfo().getCropRect();
    int left = (int) (crop.left * full.getWidth());
    int top = (int) (crop.top * full.getHeight());
    // For example, a 1000x800 bitmap with crop 0.25, 0.5, 0.75, 1.0 gives left 250, top 400, width
    // 500 and height 400. Math.max keeps each side at least 1 pixel.
    return Bitmap.createBitmap(full, left, top,
        Math.max(1, (int) (crop.right * full.getWidth()) - left),
        Math.max(1, (int) (crop.bottom * full.getHeight()) - top));
  }
}
