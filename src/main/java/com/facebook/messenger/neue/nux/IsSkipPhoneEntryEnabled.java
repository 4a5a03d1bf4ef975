package com.facebook.messenger.neue.nux;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the gate that lets the phone step be skipped.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsSkipPhoneEntryEnabled {
}
