package com.facebook.messenger.neue.nux;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the gate that asks before the phone step is skipped.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsSkipPhoneEntryDialogEnabled {
}
