/*
 * Binding annotation kept at runtime so the injector can read it and tell same-typed bindings
 * apart.
 */
package com.facebook.messenger.reflex;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@BindingAnnotation
public @interface ReflexNeueAppGatekeeper {
}
