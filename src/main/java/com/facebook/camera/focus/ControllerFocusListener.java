/*
 * Passes focus start and result callbacks on to a CameraController, calling its success or failure
 * handler depending on the boolean result.
 */
package com.facebook.camera.focus;

final class ControllerFocusListener extends FocusListener {
  final CameraController controller;

  ControllerFocusListener(CameraController controller) {
    super();
    this.controller = controller;
  }

  @Override
  public final void onFocusStart() {
    CameraController.onAutoFocusStarted(controller);
  }

  @Override
  public final void onFocusResult(boolean success) {
    if (success) {
      controller.onFocusSucceeded();
    } else {
      controller.onFocusFailed();
    }
  }
}
