/*
 * Adds one optional first step before linking: giving the key a binding annotation, which returns
 * a KeyBindingBuilder.
 */
package com.facebook.inject.binder;

import java.lang.annotation.Annotation;

/**
 * Builder for a binding of a class, which may still be given a binding annotation.
 */
public interface BindingBuilder<T> extends LinkedBindingBuilder<T> {
  KeyBindingBuilder<T> annotatedWith(Class<? extends Annotation> annotation);
}
