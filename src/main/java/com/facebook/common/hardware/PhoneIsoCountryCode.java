package com.facebook.common.hardware;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the device's country (ISO code, upper case) from its SIM, else its locale.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface PhoneIsoCountryCode {
}
