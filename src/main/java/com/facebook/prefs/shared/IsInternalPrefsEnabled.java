package com.facebook.prefs.shared;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies whether the internal settings are offered: in builds made for the app's developers.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsInternalPrefsEnabled {
}
