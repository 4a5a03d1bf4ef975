package com.facebook.ui.media.cache;

import android.os.Environment;

import com.facebook.debug.log.DebugLog;

import javax.inject.Provider;

/**
 * Supplies the default mount check used by the public ImageCache constructor.
 */
public final class ExternalStorageStateProvider implements Provider<Boolean> {

  @Override
  public Boolean get() {
    return isExternalStorageMounted();
  }

  /**
   * Determine if the external storage is mounted as reported by the
   * Environment.
   * @return true if the Environment reports that external storage is mounted,
   *     false if an error occurs or it is not mounted.
   */
  private static Boolean isExternalStorageMounted() {
    // Any exception is treated as "not mounted", so the SD card is skipped instead of the failure
    // spreading to getCache().
    try {
      return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    } catch (Exception e) {
      DebugLog.error(null, ImageCache.TAG, "Unable to read external storage state", e);
    }

    return Boolean.FALSE;
  }
}
