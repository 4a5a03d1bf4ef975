/*
 * Immutable snapshot of a Camera.Face: a copy of its rect, its id, whether the rect is non-empty,
 * and its score reduced to five bands.
 */
package com.facebook.camera.facedetection;

import android.graphics.Rect;
import android.hardware.Camera;

/**
 * A face the camera found, in driver coordinates (-1000..1000). The driver's score (1..100) is
 * kept as a confidence level of 1 to 5, 5 being a score above 80.
 */
public final class FaceInfo {
  public final Rect rect;
  public final long id;
  public final boolean valid;
  public final int confidence;

  public FaceInfo(Camera.Face face) {
    rect = new Rect(face.rect);
    id = face.id;
    // An empty rect marks the face invalid.
    valid = !rect.isEmpty();
    // The score is clamped to 1..100 and then bucketed in twenties: 80 gives 99/20 = 4, 81 gives
    // 5, and 0 is clamped to 1 and gives 1.
    confidence = (Math.max(1, Math.min(face.score, 100)) + 19) / 20;
  }

  public int getArea() {
    return rect.width() * rect.height();
  }
}
