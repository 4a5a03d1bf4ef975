package com.facebook.camera.focus;

import android.hardware.Camera;
import android.view.ScaleGestureDetector;

import com.facebook.camera.analytics.CameraAnalytics;

import java.util.List;

/**
 * Listens to the pinch zoom gesture and zooms the camera in or out
 * accordingly.
 */
public final class ZoomListener implements ScaleGestureDetector.OnScaleGestureListener {
  private static final Class<?> TAG = CameraController.class;

  private final Camera camera;
  private final CameraAnalytics analytics;

  private float zoomStep = 2.0f;

  private int startZoom;
  private List<Integer> zoomRatios;
  private int zoomCount;
  private boolean zoomChanged;

  public ZoomListener(Camera camera, CameraAnalytics analytics) {
    this.camera = camera;
    this.analytics = analytics;
  }

  final void resetChanged() {
    zoomChanged = false;
  }

  final boolean hasZoomChanged() {
    return zoomChanged;
  }

  @Override
  public boolean onScale(ScaleGestureDetector detector) {
    float scaleFactor = detector.getScaleFactor();

    // The target ratio grows from the gesture's start ratio. For example, with step 2, scale 1.1
    // and a start ratio of 100, it gives 1.2 * 100 = 120.
    int newZoom = (int) ((1 + (scaleFactor - 1) * zoomStep)
        * zoomRatios.get(startZoom));
    Camera.Parameters p = camera.getParameters();
    int currentZoom = p.getZoom();
    int finalZoom = currentZoom;
    // The index moves only while it is in range and never past zoomCount - 1 or below 0, so the
    // chosen ratio stays at or below the target when zooming in.
    if (currentZoom >= 0 && currentZoom < zoomCount) {
      if (newZoom >= zoomRatios.get(currentZoom)) {
        // zoom in:
        //  Find maximum index we can go to, so we don't go past new zoom
        while (finalZoom < zoomCount - 1
               && newZoom > zoomRatios.get(finalZoom + 1)) {
          finalZoom++;
        }
      } else {
        // zoom out:
        //  Find minimum index we can go to
        while (finalZoom > 0
               && newZoom < zoomRatios.get(finalZoom - 1)) {
          finalZoom--;
        }
      }
    }

    if (currentZoom != finalZoom) {
      p.setZoom(finalZoom);
      try {
        camera.setParameters(p);
      } catch (Exception e) {
        // The camera rejected the zoom; keep going.
      }
      zoomChanged = true;
    }

    // Returning false makes getScaleFactor keep measuring from the gesture start, which matches
    // using startZoom as the base.
    return false;
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector detector) {
    Camera.Parameters p = camera.getParameters();
    startZoom = p.getZoom();
    zoomRatios = p.getZoomRatios();
    zoomCount = zoomRatios.size();
    // Ratios above 400 are dropped from the top, but at least one is kept. The step is a third of
    // the top ratio, at least 1.15: a top ratio of 400 gives 1.33, and 200 gives 1.15.
    while (zoomCount > 1 && zoomRatios.get(zoomCount - 1) > 400) {
      zoomCount--;
    }
    zoomStep = Math.max(1.15f, zoomRatios.get(zoomCount - 1) / 100f / 3);

    // always return true to continue at least
    return true;
  }

  @Override
  public void onScaleEnd(ScaleGestureDetector detector) {
    // nothing to do
  }
}
