/*
 * The callbacks and controls a CameraController uses. Through them it locks the activity's
 * orientation, lets the host pick preview and picture sizes, and reports preview start, readiness,
 * pictures taken, orientation changes and picked or saved images.
 */
package com.facebook.camera.device;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;

import com.facebook.camera.focus.SizePair;

import java.util.List;

/**
 * The screen a {@link com.facebook.camera.focus.CameraController} runs in: it is told the
 * orientation to lock to, chooses the preview and picture sizes, and hears of the camera's events.
 */
public interface CameraFragmentHost {
  void setRequestedOrientation(int requestedOrientation);

  /**
   * The host writes its choices into result, and a size it leaves null keeps the camera's default.
   */
  void onPreviewSizesChosen(List<Camera.Size> supportedPreviewSizes,
      List<Camera.Size> supportedPictureSizes, SizePair result, Point displayOrientedWindowSize);

  void onPreviewStarted();

  void onCameraReady();

  void onPictureTaken(byte[] picture, int orientation);

  void onOrientationChanged(int orientation);

  void onUriSelected(Uri pickedUri);

  Activity getHostActivity();
}
