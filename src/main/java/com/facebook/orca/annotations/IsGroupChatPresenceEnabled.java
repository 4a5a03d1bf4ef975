package com.facebook.orca.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies whether a group shows as online when one of its participants is.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsGroupChatPresenceEnabled {
}
