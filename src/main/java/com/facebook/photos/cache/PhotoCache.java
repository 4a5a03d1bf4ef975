/*
 * Reads every image in the external media store with one query, newest first by date taken. Each
 * image becomes a PhotoItem keyed by MediaKeys.build of its path and MIME type. The LinkedHashMap
 * keeps the query's order for callers.
 */
package com.facebook.photos.cache;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.facebook.ipc.photos.MediaItem;
import com.facebook.media.util.MediaKeys;
import com.facebook.photos.base.media.PhotoItem;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The photos of the device's media store, by their media key, newest first.
 */
public class PhotoCache {
  /**
   * The column order matters: getItems reads the columns by index 0 to 4, as id, path, MIME type,
   * date taken and orientation.
   */
  private static final String[] PROJECTION = {
      MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
      MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_TAKEN,
      MediaStore.Images.Media.ORIENTATION};

  private final ContentResolver contentResolver;

  public PhotoCache(ContentResolver contentResolver) {
    this.contentResolver = contentResolver;
  }

  /** Null when the media store cannot be read. */
  public Map<String, MediaItem> getItems() {
    Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        PROJECTION, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
    // The resolver returns null rather than a cursor when the query cannot run, and that null is
    // passed on to the caller.
    if (cursor == null) {
      return null;
    }
    Map<String, MediaItem> items = new LinkedHashMap<String, MediaItem>();
    try {
      while (cursor.moveToNext()) {
        String path = cursor.getString(1);
        String mimeType = cursor.getString(2);
        // Rows without a file path are skipped. When two rows share a key, the later row's item
        // replaces the earlier one but keeps the first row's position.
        if (path != null) {
          // Media-store photos carry no crop, so cropInfo is null.
          items.put(MediaKeys.build(path, mimeType), new PhotoItem(cursor.getLong(0), path,
              mimeType, cursor.getLong(3), cursor.getInt(4), null));
        }
      }
    } finally {
      // The cursor is closed in finally, so an exception while reading a row still releases it.
      cursor.close();
    }
    return items;
  }
}
