/*
 * Pairs a bitmap with a matrix and reports the width and height of the bitmap's bounds once mapped
 * through that matrix. The bounds are worked out fresh on every call.
 */
package com.facebook.bitmaps;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * A bitmap with the matrix it is to be drawn through, such as the rotation its photo was taken
 * at. The size is the bitmap's once turned through the matrix: a 800x1200 bitmap turned a quarter
 * is 1200x800.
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
    // The mapped float bounds are rounded to whole pixels.
    return Math.round(getBounds().width());
  }

  public int getHeight() {
    return Math.round(getBounds().height());
  }

  private RectF getBounds() {
    RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
    // mapRect gives the axis-aligned box around the mapped corners, so a 45-degree turn reports a
    // box larger than the bitmap.
    matrix.mapRect(bounds);
    return bounds;
  }

  public Matrix getMatrix() {
    // The same Matrix object is returned, so changing it changes later getWidth and getHeight
    // results.
    return matrix;
  }
}
