package com.facebook.sms.annotation;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the set of SMS handlers that read each received text after the others.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface LowPriSmsHandler {
}
