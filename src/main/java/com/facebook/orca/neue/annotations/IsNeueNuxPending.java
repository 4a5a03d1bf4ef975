package com.facebook.orca.neue.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies whether the signed-in user still has the NUX to go through.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsNeueNuxPending {
}
