package com.facebook.messenger.neue.nux.phoneconfirmation;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the operation queue of the phone confirmation requests.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface PhoneConfirmationQueue {
}
