/*
 * Callback receiving the FaceInfo list found in a preview frame, or null rather than an empty
 * list.
 */
package com.facebook.camera.facedetection;

import java.util.List;

/**
 * Hears the faces the camera finds in the preview; null when there are none.
 */
public interface FocusEventListener {
  void onFacesDetected(List<FaceInfo> faces);
}
