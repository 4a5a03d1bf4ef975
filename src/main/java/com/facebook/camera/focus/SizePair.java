/*
 * Mutable holder pairing a preview size and a picture size for one controller.
 */
package com.facebook.camera.focus;

import android.hardware.Camera;

public final class SizePair {
  final CameraController controller;
  public Camera.Size previewSize;
  public Camera.Size pictureSize;

  public SizePair(CameraController controller) {
    this.controller = controller;
  }
}
