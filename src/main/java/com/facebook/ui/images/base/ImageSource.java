package com.facebook.ui.images.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import javax.annotation.Nullable;

// ImageSource provides an interface for decoding an image.  It encapsulates the knowledge of how
// to decode a particular source.
// The decoding operation has a variety of common implementations, e.g. a byte array,
// a file, etc.
public abstract class ImageSource {

  /**
   * Returns the Exif orientation of the image.
   */
  public abstract int getOrientation();

  /**
   * Decoding may fail, so callers must handle a null bitmap.
   */
  @Nullable
  public abstract Bitmap decode(BitmapFactory.Options options);

  /**
   * Returns options holding the image bounds, decoded with inJustDecodeBounds set to true.
   */
  public abstract BitmapFactory.Options getBoundsOptions();
}
