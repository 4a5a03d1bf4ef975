/*
 * A builder that registers a single Initializer with the binding for its class.
 */
package com.facebook.inject.binder;

import com.facebook.inject.Initializer;

/**
 * Adds an {@link Initializer} that the injector runs on each instance of the class it is asked to
 * inject.
 */
public interface MultiBindingBuilder<T> {
  void toProvider(Initializer<? super T> initializer);
}
