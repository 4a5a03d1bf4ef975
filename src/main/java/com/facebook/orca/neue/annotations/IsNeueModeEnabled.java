package com.facebook.orca.neue.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies whether the app shows the Neue look.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsNeueModeEnabled {
}
