/*
 * Saves image bytes off the main thread through the controller's image saver, marking the save
 * tracker started before and finished after. The listener receives the resulting Uri twice: once
 * on the background thread, then again on the main thread in onPostExecute.
 */
package com.facebook.camera.focus;

import android.net.Uri;
import android.os.AsyncTask;

final class SaveImageTask extends AsyncTask<Void, Void, Uri> {
  byte[] data;

  final CameraController controller;

  public SaveImageTask(CameraController controller, byte[] data) {
    super();

    this.controller = controller;
    this.data = data;
  }

  @Override
  protected Uri doInBackground(Void... params) {
    return save();
  }

  private Uri save() {
    controller.saveTracker.onSaveStarted();

    // Runs on a background thread.
    Uri uri = controller.imageSaver.saveImage(data);
    controller.listener.onImageSavedInBackground(uri);

    return uri;
  }

  @Override
  protected void onPostExecute(Uri uri) {
    onSaved(uri);
  }

  private void onSaved(Uri uri) {
    controller.saveTracker.onSaveFinished();
    controller.listener.onImageSaved(uri);
  }
}
