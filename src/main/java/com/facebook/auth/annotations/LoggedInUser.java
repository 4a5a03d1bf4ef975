package com.facebook.auth.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the logged-in user (null when nobody is logged in).
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface LoggedInUser {
}
