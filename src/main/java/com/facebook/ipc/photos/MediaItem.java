/*
 * Holds one media file's id, path, MIME type, kind and date taken, with derived views of the path:
 * a key built with MediaKeys and a file Uri. COMPARATOR orders items for listing by these fields
 * alone.
 */
package com.facebook.ipc.photos;

import android.net.Uri;

import com.facebook.media.util.MediaKeys;

import java.io.File;
import java.util.Comparator;

/**
 * A photo or video file of the device's media store.
 */
public abstract class MediaItem {
  /** Newest first by the date taken; equal dates by id, the higher first. */
  public static final Comparator<MediaItem> COMPARATOR = new Comparator<MediaItem>() {
    @Override
    public int compare(MediaItem first, MediaItem second) {
      // Comparing second against first makes the order descending: dates 5 and 9 put the item
      // dated 9 first, and equal dates with ids 3 and 7 put id 7 first.
      int byDate = Long.compare(second.dateTaken, first.dateTaken);
      return byDate != 0 ? byDate : Long.compare(second.id, first.id);
    }
  };

  private final long id;
  private final String path;
  private final String mimeType;
  private final MediaType type;
  private final long dateTaken;

  protected MediaItem(long id, String path, String mimeType, MediaType type, long dateTaken) {
    this.id = id;
    this.path = path;
    this.mimeType = mimeType;
    this.type = type;
    this.dateTaken = dateTaken;
  }

  public long getId() {
    return id;
  }

  /**
   * The key depends only on path and MIME type, so two items with the same pair share a key
   * whatever their ids.
   */
  public String getKey() {
    return MediaKeys.build(path, mimeType);
  }

  public String getFilePath() {
    return path;
  }

  /**
   * getPath and getFilePath return the same field.
   */
  public String getPath() {
    return path;
  }

  public Uri getUri() {
    // A null path gives a null Uri; otherwise the Uri is a file Uri built from the path.
    return path == null ? null : Uri.fromFile(new File(path));
  }

  public String getMimeType() {
    return mimeType;
  }

  public MediaType getType() {
    return type;
  }
}
