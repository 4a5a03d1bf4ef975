/*
 * A static factory that ignores the injector and returns a new camera analytics object, typed as a
 * plain Object.
 */
package com.facebook.orca.camera;

import com.facebook.camera.analytics.CameraAnalytics;
import com.facebook.inject.Injectable;

/**
 * Messenger's flow logger for the camera fragment: a new one for each fragment.
 */
public final class CameraFragmentFlowLoggerProvider {
  private CameraFragmentFlowLoggerProvider() {
  }

  /**
   * Callers must cast the result; each call makes a fresh instance.
   */
  public static Object getInstance(Injectable injector) {
    return new CameraAnalytics();
  }
}
