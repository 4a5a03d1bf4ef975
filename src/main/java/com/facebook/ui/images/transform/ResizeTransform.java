/*
 * Crops a bitmap towards the configured aspect ratio. ResizeConfig.computeBounds chooses the
 * region under the given width and height limits, and that region is copied unscaled into a new
 * bitmap of the same size. resizeRect applies the same computation to a rect for planning.
 */
package com.facebook.ui.images.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Transform class for cropping images towards an aspect ratio, subject to the size
 * constraints given.
 */
public final class ResizeTransform implements Transformation {
  private final ResizeConfig resizeConfig;
  private final int maxHeight;
  private final int maxWidth;

  public ResizeTransform(ResizeConfig rConfig, int rMaxWidth, int rMaxHeight) {
    this.resizeConfig = rConfig;
    this.maxWidth = rMaxWidth;
    this.maxHeight = rMaxHeight;
  }

  @Override
  public final Bitmap transform(Bitmap input) {
    Rect originalBounds = new Rect(0, 0, input.getWidth(), input.getHeight());
    Rect newBounds = new Rect(originalBounds);
    // Example: a 300x100 input with aspect 1.0, width fraction 0.5 and max width 60 gives a
    // desired width of max(100, 150) = 150 and a result width of max(60, 150) = 150. The input is
    // wider than tall, so DEFAULT becomes CENTER, which keeps columns 75 to 225.
    resizeConfig.computeBounds(originalBounds, maxWidth, maxHeight, newBounds);

    // Crop out the computed region
    int resultWidth = newBounds.width();
    int resultHeight = newBounds.height();
    Rect resultBounds = new Rect(0, 0, resultWidth, resultHeight);

    Bitmap.Config config =
        input.getConfig() != null ? input.getConfig() : Bitmap.Config.ARGB_8888;
    // Unlike CropTransformation, this always allocates a new bitmap, even when the bounds equal
    // the input.
    Bitmap output = Bitmap.createBitmap(resultWidth, resultHeight, config);
    Canvas canvas = new Canvas(output);
    canvas.drawBitmap(input, newBounds, resultBounds, null);
    return output;
  }

  public final void resizeRect(Rect boundsRect, Rect newBounds) {
    resizeConfig.computeBounds(boundsRect, maxWidth, maxHeight, newBounds);
  }
}
