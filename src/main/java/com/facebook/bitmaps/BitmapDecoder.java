package com.facebook.bitmaps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

/**
 * Decodes bitmaps through BitmapFactory; null when the data is no image.
 */
public final class BitmapDecoder {
  private BitmapDecoder() {
  }

  public static Bitmap decodeByteArray(byte[] data, int length, BitmapFactory.Options options) {
    return BitmapFactory.decodeByteArray(data, 0, length, options);
  }

  public static Bitmap decodeFileDescriptor(FileDescriptor fd, BitmapFactory.Options options) {
    return BitmapFactory.decodeFileDescriptor(fd, null, options);
  }
}
