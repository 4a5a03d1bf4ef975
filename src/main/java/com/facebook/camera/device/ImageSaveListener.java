/*
 * Two-step callback for a saved picture, called first in the background and then on the main
 * thread, each time with the saved uri or null.
 */
package com.facebook.camera.device;

import android.net.Uri;

/**
 * Hears where a picture was saved: first on the saving thread, then on the main thread. The uri
 * is null when the picture could not be saved.
 */
public interface ImageSaveListener {
  void onImageSavedInBackground(Uri uri);

  void onImageSaved(Uri uri);
}
