/*
 * Reports free bytes on internal or external storage through StatFs, and answers threshold checks
 * on top of that: hasAvailableSpace and isBelowThreshold both call getAvailableSpace afresh, so
 * each check reads the file system again.
 */
package com.facebook.common.storage;

import android.os.Environment;
import android.os.StatFs;

import com.facebook.inject.Injectable;

import java.io.File;

/**
 * Free space on the device's internal storage and on its external storage (the SD card).
 */
public class StorageStats {
  public static StorageStats getInstance(Injectable injector) {
    return injector.getInstance(StorageStats.class);
  }

  /**
   * Bytes free for the app; 0 when the external storage is not mounted or cannot be read.
   */
  public long getAvailableSpace(StorageType type) {
    File path;
    if (type == StorageType.INTERNAL) {
      path = Environment.getDataDirectory();
    } else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      path = Environment.getExternalStorageDirectory();
    } else {
      return 0;
    }
    // StatFs throws IllegalArgumentException for a path it cannot stat, and that case counts as no
    // space, so hasAvailableSpace(type, 1) is then false.
    try {
      return new StatFs(path.getPath()).getAvailableBytes();
    } catch (IllegalArgumentException unreadable) {
      return 0;
    }
  }

  public boolean hasAvailableSpace(StorageType type, long bytes) {
    return getAvailableSpace(type) >= bytes;
  }

  public boolean isBelowThreshold(StorageType type, long bytes) {
    return !hasAvailableSpace(type, bytes);
  }
}
