package com.facebook.mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the device's media store (authority {@code media}), which Robolectric lacks: it
 * serves the image and video files of one folder ({@link #setFolder}, else the {@code media.dir}
 * system property) as the rows of {@code external/images/media} and {@code external/video/media}
 * (id, path, name, MIME type, dates, orientation), in the order asked, and a video's thumbnail
 * as the image file beside it named after the video plus {@code .thumb} (clip.mp4.thumb). A run
 * or test registers it, e.g.
 * {@code Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY)}. The ids
 * number the folder's media files in the order of their names.
 */
public class MediaStoreStandIn extends ContentProvider {
  private static final String[] COLUMNS = {"_id", "_data", "_display_name", "mime_type",
      "datetaken", "date_modified", "orientation"};
  private static File folder;

  public static void setFolder(File mediaFolder) {
    folder = mediaFolder;
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  private static File folder() {
    return folder != null ? folder : new File(System.getProperty("media.dir", "."));
  }

  /** The folder's files of the kind ("image" or "video"), with their ids. */
  private static List<Object[]> rows(String kind) {
    File[] files = folder().listFiles();
    List<Object[]> rows = new ArrayList<>();
    if (files == null) {
      return rows;
    }
    Arrays.sort(files);
    long id = 0;
    for (File file : files) {
      String mimeType = mimeType(file);
      if (mimeType == null || !(mimeType.startsWith("image/") || mimeType.startsWith("video/"))) {
        continue;
      }
      id++;
      if (mimeType.startsWith(kind + "/")) {
        rows.add(new Object[] {id, file.getAbsolutePath(), file.getName(), mimeType,
            file.lastModified(), file.lastModified() / 1000, orientation(file)});
      }
    }
    return rows;
  }

  private static String mimeType(File file) {
    String name = file.getName();
    String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
    switch (extension) {
      case "jpg":
      case "jpeg":
        return "image/jpeg";
      case "png":
        return "image/png";
      case "mp4":
        return "video/mp4";
      case "3gp":
        return "video/3gpp";
      default:
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
  }

  private static int orientation(File file) {
    try {
      switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt(
          ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          return 90;
        case ExifInterface.ORIENTATION_ROTATE_180:
          return 180;
        case ExifInterface.ORIENTATION_ROTATE_270:
          return 270;
        default:
          return 0;
      }
    } catch (IOException | RuntimeException noExif) {
      return 0;
    }
  }

  private static String kindOf(Uri uri) {
    List<String> segments = uri.getPathSegments();
    return segments.size() > 1 && segments.get(1).equals("video") ? "video" : "image";
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    // The selection and selectionArgs are never read, so every row of the kind is returned, where
    // the media store filters rows by them.
    List<Object[]> rows = rows(kindOf(uri));
    if (sortOrder != null && !sortOrder.isEmpty()) {
      // Only a single column, optionally followed by DESC, is understood here, unlike the media
      // store's full ORDER BY clause.
      String[] order = sortOrder.trim().split("\\s+");
      int column = Arrays.asList(COLUMNS).indexOf(order[0]);
      if (column >= 0) {
        Comparator<Object[]> byColumn =
            Comparator.comparing(row -> (Comparable) row[column]);
        rows.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC")
            ? byColumn.reversed() : byColumn);
      }
    }
    String[] columns = projection != null ? projection : COLUMNS;
    MatrixCursor cursor = new MatrixCursor(columns);
    for (Object[] row : rows) {
      Object[] values = new Object[columns.length];
      for (int i = 0; i < columns.length; i++) {
        int column = Arrays.asList(COLUMNS).indexOf(columns[i]);
        values[i] = column >= 0 ? row[column] : null;
      }
      cursor.addRow(values);
    }
    return cursor;
  }

  /** A video's thumbnail: the image file beside it, named after it plus ".thumb". */
  @Override
  public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
      throws FileNotFoundException {
    long id = Long.parseLong(uri.getLastPathSegment());
    for (Object[] row : rows("video")) {
      if ((long) row[0] == id) {
        File poster = new File(row[1] + ".thumb");
        if (poster.exists()) {
          return new AssetFileDescriptor(ParcelFileDescriptor.open(poster,
              ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
        }
      }
    }
    throw new FileNotFoundException("No thumbnail of " + uri);
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // Writes always throw here, where the media store inserts, deletes and updates rows.
    throw new UnsupportedOperationException("The media store stand-in only reads its folder");
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException("The media store stand-in only reads its folder");
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException("The media store stand-in only reads its folder");
  }
}
