/*
 * The manager calls onFacesDetected after saving new boxes and onFacesRecognized after suggesting
 * profiles; photos that already had boxes get only the second.
 */
package com.facebook.facerec.core;

import com.facebook.facerec.model.FaceRecognitionPhoto;

/**
 * Hears when faces were found on a photo, and when they were given profiles.
 */
public interface FaceRecognitionCallback {
  void onFacesDetected(FaceRecognitionPhoto photo);

  void onFacesRecognized(FaceRecognitionPhoto photo);
}
