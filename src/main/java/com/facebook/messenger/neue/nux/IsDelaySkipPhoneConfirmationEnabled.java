package com.facebook.messenger.neue.nux;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the gate that shows the phone step's skip only after a while.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsDelaySkipPhoneConfirmationEnabled {
}
