/*
 * Tells the host why FocusManager started focusing: a touch, a periodic check or a face.
 */
package com.facebook.camera.focus;

public enum FocusTrigger {
  TOUCH_TO_FOCUS,
  LAST_SECOND_AUTOFOCUS,
  FACE_DETECTION_AUTOFOCUS
}
