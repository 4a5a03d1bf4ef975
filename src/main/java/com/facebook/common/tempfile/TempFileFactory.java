/*
 * Builds paths inside a temp subfolder of the cache directory; the folder is fixed at
 * construction, and getTempFilePath creates it on demand.
 */
package com.facebook.common.tempfile;

import android.content.Context;

import com.facebook.inject.Injectable;

import java.io.File;

/**
 * Names files in the app's cache folder, for data that is written before it has a place of its
 * own (such as a photo that is still to be taken or fetched).
 */
public class TempFileFactory {
  private final File folder;

  public TempFileFactory(Context context) {
    this.folder = new File(context.getCacheDir(), "temp");
  }

  public static TempFileFactory getInstance(Injectable injector) {
    return new TempFileFactory(injector.getInstance(Context.class));
  }

  /** The path of the named file in the temp folder, which is made when missing. */
  public String getTempFilePath(String name) {
    // mkdirs runs on every call and its result is ignored, leaving an existing folder as it is;
    // only the path is returned, and the file itself is not created.
    folder.mkdirs();
    return new File(folder, name).getPath();
  }
}
