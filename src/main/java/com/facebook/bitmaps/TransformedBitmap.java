package com.facebook.bitmaps;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap with the matrix it is to be drawn through, such as the rotation its photo was taken
 * at. The size is the bitmap's own, before the matrix.
 */
public class TransformedBitmap {
  private final Bitmap bitmap;
  private final Matrix matrix;

  public TransformedBitmap(Bitmap bitmap, Matrix matrix) {
    this.bitmap = bitmap;
    this.matrix = matrix;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public int getWidth() {
    return bitmap.getWidth();
  }

  public int getHeight() {
    return bitmap.getHeight();
  }

  public Matrix getMatrix() {
    return matrix;
  }
}
