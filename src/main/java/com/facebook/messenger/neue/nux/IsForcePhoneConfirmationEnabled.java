package com.facebook.messenger.neue.nux;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the gate that makes the phone step required.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsForcePhoneConfirmationEnabled {
}
