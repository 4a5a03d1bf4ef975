package com.facebook.orca.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies whether this build is the Facebook app rather than Messenger.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsFb4aBuild {
}
