/*
 * Maps a file path to a MIME type through Android's MimeTypeMap, using the text after the last
 * dot.
 */
package com.facebook.photos.base.media;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * The MIME type of a file, from its extension.
 */
public final class MimeTypeUtil {
  private MimeTypeUtil() {
  }

  /** Null when the file has no extension or the extension is unknown. */
  public static String getMimeType(String path) {
    int dot = path.lastIndexOf('.');
    if (dot < 0) {
      return null;
    }
    // The extension is lower-cased with a fixed locale, so "PHOTO.JPG" looks up "jpg" the same way
    // on every device locale.
    String extension = path.substring(dot + 1).toLowerCase(Locale.US);
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
  }
}
