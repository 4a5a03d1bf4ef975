package com.facebook.orca.chatheads.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies whether this device lets the app show chat heads (it may draw over other apps).
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsChatHeadsPermitted {
}
