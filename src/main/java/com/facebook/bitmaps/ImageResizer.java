/*
 * Decodes a file at a power-of-two reduction that still covers the target, then scales and rotates
 * it in one matrix pass to make the final bitmap.
 */
package com.facebook.bitmaps;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Decodes an image file scaled to cover a size, never up, and turned by its rotation.
 */
public class ImageResizer {
  /** The image could not be resized. */
  public static class ImageResizingException extends Exception {
    public ImageResizingException(String message, Throwable cause) {
      super(message, cause);
    }
  }

  public Bitmap resize(String path, int rotation, int width, int height)
      throws ImageResizingException {
    Bitmap decoded;
    try {
      // Only a missing image becomes ImageResizingException; read failures and out-of-memory pass
      // through unchecked.
      decoded = BitmapDecoder.decodeSampled(path, width, height);
    } catch (BitmapDecodeException e) {
      throw new ImageResizingException("Cannot resize " + path, e);
    }
    // max makes the result cover both sides and min forbids enlarging. For example, 1000x750 to
    // 800x500 gives max(0.8, 0.667) = 0.8, so 800x600, while 500x400 to 800x600 gives 1.6, which
    // is held to 1.
    float scale = Math.min(1f, Math.max(
        (float) width / decoded.getWidth(), (float) height / decoded.getHeight()));
    Matrix matrix = new Matrix();
    matrix.postScale(scale, scale);
    // The rotation is applied after the scale, about the origin; createBitmap filters while it
    // transforms.
    matrix.postRotate(rotation);
    return Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix,
        true);
  }
}
