/*
 * A scope wraps each key's unscoped provider in a sharing provider and reports the annotation type
 * it is bound to.
 */
package com.facebook.inject;

import com.google.inject.Key;

import java.lang.annotation.Annotation;

import javax.inject.Provider;

/**
 * Turns an unscoped provider into one that shares its instances within the scope.
 */
public interface Scope {
  <T> Provider<T> scope(Key<T> key, Provider<T> unscoped);

  Class<? extends Annotation> annotationType();
}
