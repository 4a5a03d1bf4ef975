package com.facebook.camera.analytics;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the {@link CameraAnalytics} that logs the camera fragment's flow.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface CameraFragmentFlowLogger {
}
