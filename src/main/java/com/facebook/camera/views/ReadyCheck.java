/*
 * Reports readiness; CameraFragment queries it when choosing preview and picture sizes.
 */
package com.facebook.camera.views;

public interface ReadyCheck {
  public boolean isReady();
}
