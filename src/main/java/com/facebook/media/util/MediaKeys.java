/*
 * A static-only helper that cannot be instantiated.
 */
package com.facebook.media.util;

/**
 * The key a media file is known by: a photo by its path (as the photo-tag rows store it), other
 * media by their MIME type and path.
 */
public final class MediaKeys {
  private MediaKeys() {
  }

  public static String build(String path, String mimeType) {
    // For example, ("/a.jpg", "image/jpeg") or a null type gives "/a.jpg"; ("/b.mp4", "video/mp4")
    // gives "video/mp4:/b.mp4".
    return mimeType == null || mimeType.startsWith("image/") ? path : mimeType + ":" + path;
  }
}
