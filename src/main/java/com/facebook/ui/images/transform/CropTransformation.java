/*
 * Crops a bitmap to the region that RelativeCrop computes from the bitmap's full size, and copies
 * that region into a new bitmap of matching config. cropRect runs the same computation on a bare
 * rect, so a plan can predict the output size.
 */
package com.facebook.ui.images.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Transformation for cropping bitmaps to a relative region.
 */
public final class CropTransformation implements Transformation {
  private final RelativeCrop region;

  public CropTransformation(RelativeCrop rRegion) {
      this.region = rRegion;
  }

  @Override
  public final Bitmap transform(Bitmap input) {
    Rect boundsRect = new Rect(0, 0, input.getWidth(), input.getHeight());
    Rect newBounds = new Rect();
    region.computeCrop(boundsRect, newBounds);

    int outWidth = newBounds.width();
    int outHeight = newBounds.height();
    Bitmap output;
    // An empty or inverted region returns the input itself, which ChainedTransform then keeps
    // rather than recycles.
    if (outHeight <= 0 || outWidth <= 0) {
      output = input;
    } else {
      // A null config falls back to ARGB_8888, since createBitmap needs one.
      Bitmap.Config config =
          input.getConfig() != null ? input.getConfig() : Bitmap.Config.ARGB_8888;
      output = Bitmap.createBitmap(outWidth, outHeight, config);
      Canvas canvas = new Canvas(output);

      canvas.drawBitmap(
          input,
          newBounds,
          new Rect(0, 0, outWidth, outHeight),
          null);
    }
    return output;
  }

  public final void cropRect(Rect bounds, Rect out) {
    region.computeCrop(bounds, out);
  }
}
