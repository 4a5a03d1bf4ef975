/*
 * Reads the EXIF orientation tag from an encoded image held in memory, wrapping the bytes in a
 * stream for ExifInterface.
 */
package com.facebook.common.util;

import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class ExifUtil {
  private ExifUtil() {
  }

  /**
   * The EXIF orientation of an encoded image, or 0 (undefined) when it has none or cannot be
   * read.
   */
  public static int getOrientation(byte[] bytes) {
    // Only IOException is caught; a null array throws from the ByteArrayInputStream constructor.
    try {
      return new ExifInterface(new ByteArrayInputStream(bytes))
          .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
    } catch (IOException unreadable) {
      return ExifInterface.ORIENTATION_UNDEFINED;
    }
  }
}
