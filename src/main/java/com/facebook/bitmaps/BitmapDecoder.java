/*
 * Holds static wrappers over BitmapFactory. decodeSampled reads a file twice: first a bounds-only
 * pass to learn its size, then a real decode at a power-of-two sample size chosen from the wanted
 * width and height. Read failures, missing images and running out of memory each become an
 * unchecked exception of this package.
 */
package com.facebook.bitmaps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes bitmaps through BitmapFactory; null when the data is no image, except for
 * {@link #decodeSampled}, which throws.
 */
public final class BitmapDecoder {
  private BitmapDecoder() {
  }

  public static Bitmap decodeByteArray(byte[] data, int length, BitmapFactory.Options options) {
    // Decodes bytes 0 to length-1 of data, so length may be shorter than the array.
    return BitmapFactory.decodeByteArray(data, 0, length, options);
  }

  /**
   * The file's image, decoded at the largest power-of-two reduction that stays at least as large
   * as width by height.
   */
  public static Bitmap decodeSampled(String path, int width, int height) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    decodeFile(path, options);
    // When the stream is no image, the bounds pass leaves the size not positive, so that case is
    // caught before sampling.
    if (options.outWidth <= 0 || options.outHeight <= 0) {
      throw new BitmapDecodeException("No image in " + path, null);
    }
    options.inSampleSize = 1;
    // The size doubles while the next halving still covers the target. For 4000x3000 to 1000x750
    // it goes 1, 2, 4 and stops because 4000/8 = 500 is under 1000, which decodes to 1000x750.
    while (options.outWidth / (options.inSampleSize * 2) >= width
        && options.outHeight / (options.inSampleSize * 2) >= height) {
      options.inSampleSize *= 2;
    }
    // Must be cleared, or the second pass would again return only bounds.
    options.inJustDecodeBounds = false;
    try {
      return decodeFile(path, options);
    } catch (OutOfMemoryError e) {
      // OutOfMemoryError is an Error, not an Exception; it is rethrown unchecked with the path.
      throw new BitmapOutOfMemoryException("Out of memory decoding " + path, e);
    }
  }

  private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
    // The stream is closed after each of the two passes, and an unreadable file fails on the first
    // pass.
    try (InputStream in = new FileInputStream(path)) {
      return BitmapFactory.decodeStream(in, null, options);
    } catch (IOException e) {
      throw new BitmapIOException("Cannot read " + path, e);
    }
  }

  public static Bitmap decodeFileDescriptor(FileDescriptor fd, BitmapFactory.Options options) {
    return BitmapFactory.decodeFileDescriptor(fd, null, options);
  }
}
