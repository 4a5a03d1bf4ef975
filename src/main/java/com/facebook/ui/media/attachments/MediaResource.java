package com.facebook.ui.media.attachments;

import android.net.Uri;

/**
 * A piece of media on the device, by its URI.
 */
public class MediaResource {
  private final Uri uri;

  public MediaResource(Uri uri) {
    this.uri = uri;
  }

  public Uri getUri() {
    return uri;
  }
}
