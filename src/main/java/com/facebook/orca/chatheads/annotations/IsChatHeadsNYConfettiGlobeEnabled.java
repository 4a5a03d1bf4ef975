package com.facebook.orca.chatheads.annotations;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies whether the heads' snow is New Year confetti.
 */
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface IsChatHeadsNYConfettiGlobeEnabled {
}
