/*
 * Names a new JPEG file after the current time in the app's external pictures directory and adds a
 * counter when the name is taken. It then writes the bytes, and reports failure as null instead of
 * throwing.
 */
package com.facebook.camera.device;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the JPEG of a picture the camera took to a new file in the app's pictures folder.
 */
public class ImageSaver {
  private final Context context;

  public ImageSaver(Context context) {
    this.context = context;
  }

  /** The saved file's uri, or null when it could not be written. Runs off the main thread. */
  public Uri saveImage(byte[] jpeg) {
    File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
    // Each retry reads the clock again and appends _1, _2 and so on until no file has that name.
    for (int i = 1; file.exists(); i++) {
      file = new File(folder, "IMG_" + System.currentTimeMillis() + "_" + i + ".jpg");
    }
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(jpeg);
      return Uri.fromFile(file);
    } catch (IOException e) {
      // The IOException is dropped, so callers only see null.
      return null;
    }
  }
}
