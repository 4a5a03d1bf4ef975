package com.facebook.orca.chatheads.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies whether new messages go to chat heads.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsChatHeadsEnabled {
}
