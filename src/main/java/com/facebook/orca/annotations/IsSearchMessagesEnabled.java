package com.facebook.orca.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies whether the contact picker also searches the text of messages.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsSearchMessagesEnabled {
}
