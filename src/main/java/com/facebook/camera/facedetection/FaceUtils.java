/*
 * Converts a FaceInfo rect from the driver's -1000..1000 range into preview pixels, one side at a
 * time.
 */
package com.facebook.camera.facedetection;

import android.graphics.Rect;

/**
 * Maps faces from driver coordinates to the preview's pixels.
 */
public final class FaceUtils {
  private FaceUtils() {
  }

  public static Rect toPreviewRect(FaceInfo face, int previewWidth, int previewHeight) {
    return new Rect(toPreview(face.rect.left, previewWidth),
        toPreview(face.rect.top, previewHeight), toPreview(face.rect.right, previewWidth),
        toPreview(face.rect.bottom, previewHeight));
  }

  private static int toPreview(int driver, int size) {
    // Shifts to 0..2000 and then scales: -1000 maps to 0, 1000 maps to size, and 500 on a
    // 640-pixel preview maps to 1500 * 640 / 2000 = 480.
    return (driver + 1000) * size / 2000;
  }
}
