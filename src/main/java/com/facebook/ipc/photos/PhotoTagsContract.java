package com.facebook.ipc.photos;

import android.net.Uri;

/**
 * Where the tags of local photos are stored: {@link PhotoTagsProvider}'s table.
 */
public final class PhotoTagsContract {
  public static final String AUTHORITY = "com.facebook.photos.tags";
  public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/tags");

  private PhotoTagsContract() {
  }
}
