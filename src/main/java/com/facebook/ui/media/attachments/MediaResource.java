/*
 * Immutable value pairing a URI with a resource type and an optional local file. The one-argument
 * constructor stands for media whose type is not known and that has no file yet.
 */
package com.facebook.ui.media.attachments;

import android.net.Uri;

import java.io.File;

/**
 * A piece of media on the device, by its URI: of what type, and the local file that holds it
 * once it has one.
 */
public class MediaResource {
  private final Uri uri;
  private final MediaResourceType type;
  private final File file;

  public MediaResource(Uri uri) {
    // Type OTHER and a null file.
    this(uri, MediaResourceType.OTHER, null);
  }

  public MediaResource(Uri uri, MediaResourceType type, File file) {
    this.uri = uri;
    this.type = type;
    this.file = file;
  }

  public Uri getUri() {
    return uri;
  }

  public MediaResourceType getType() {
    return type;
  }

  /** The local file, or null while the media has none. */
  public File getFile() {
    return file;
  }
}
