package com.facebook.orca.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies whether new messages show a banner inside the app.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsInAppNotificationsEnabled {
}
