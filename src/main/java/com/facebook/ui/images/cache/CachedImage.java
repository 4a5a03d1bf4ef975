/*
 * Wraps one Bitmap, fixed when fromBitmap creates it; MemoryImageCache weighs entries by the
 * bitmap's byte count, and the serializer writes it as PNG.
 */
package com.facebook.ui.images.cache;

import android.graphics.Bitmap;

/**
 * A decoded image as the caches hold it.
 */
public final class CachedImage {
  private final Bitmap bitmap;

  private CachedImage(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public static CachedImage fromBitmap(Bitmap bitmap) {
    return new CachedImage(bitmap);
  }

  public Bitmap getBitmap() {
    return bitmap;
  }
}
