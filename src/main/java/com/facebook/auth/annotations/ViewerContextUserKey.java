package com.facebook.auth.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the user key of the viewer the app acts for.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewerContextUserKey {
}
