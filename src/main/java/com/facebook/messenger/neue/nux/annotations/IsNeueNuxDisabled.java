package com.facebook.messenger.neue.nux.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the gate that turns the NUX off.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsNeueNuxDisabled {
}
