package com.facebook.camera.analytics;

/**
 * The camera's flow logger. The camera code only hands it on; it logs nothing yet.
 */
public class CameraAnalytics {
}
