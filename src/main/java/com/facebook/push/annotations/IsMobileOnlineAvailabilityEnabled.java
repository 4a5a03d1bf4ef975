package com.facebook.push.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies whether the user is available for chat on this phone unless they say otherwise.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsMobileOnlineAvailabilityEnabled {
}
