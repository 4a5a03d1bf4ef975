/*
 * Holds one bitmap and the time it was last stamped, with helpers that report its byte size and
 * whether, and by how much, it exceeds a requested size.
 */
package com.facebook.reflex.view.container;

import android.graphics.Bitmap;
import android.os.SystemClock;

/**
 * A pooled bitmap with the time it was last released.
 */
class BitmapEntry {
  private Bitmap bitmap;
  private long timestamp;

  static int getByteSize(Bitmap bitmap) {
    // Bytes per row times rows, so any row padding counts: 100 rows of 400 bytes give 40000.
    return bitmap.getRowBytes() * bitmap.getHeight();
  }

  Bitmap getBitmap() {
    return bitmap;
  }

  void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  int getSize() {
    return getByteSize(bitmap);
  }

  long getTimestamp() {
    return timestamp;
  }

  void updateTimestamp() {
    timestamp = SystemClock.uptimeMillis();
  }

  boolean fitsSize(int width, int height) {
    return bitmap.getWidth() >= width && bitmap.getHeight() >= height;
  }

  /** The pixels the bitmap has beyond the given size. */
  int sizeDifference(int width, int height) {
    // A 200x100 bitmap asked for 150x100 gives 5000; the result is negative when the bitmap is
    // smaller.
    return bitmap.getWidth() * bitmap.getHeight() - width * height;
  }
}
