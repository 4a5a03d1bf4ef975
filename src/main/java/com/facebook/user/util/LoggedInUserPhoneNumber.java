package com.facebook.user.util;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the device's own phone number, or null when the SIM does not tell it.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface LoggedInUserPhoneNumber {
}
