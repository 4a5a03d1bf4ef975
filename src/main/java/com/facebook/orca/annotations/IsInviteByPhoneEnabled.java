package com.facebook.orca.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies whether friends can be invited by their phone numbers.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsInviteByPhoneEnabled {
}
