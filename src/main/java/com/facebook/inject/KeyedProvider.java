/*
 * Stands in for a key while modules configure. FbInjectorImpl calls setInjector on every
 * placeholder in each binder's provider map during construction, and get then asks that injector
 * for the key.
 */
package com.facebook.inject;

import com.google.inject.Key;

import javax.inject.Provider;

/**
 * A placeholder a module takes for a key while configuring; the injector it is attached to
 * afterwards serves the key.
 */
public final class KeyedProvider<T> implements Provider<T> {
  private final Key<T> key;
  private FbInjector injector;

  public KeyedProvider(Key<T> key) {
    this.key = key;
  }

  public Key<T> getKey() {
    return key;
  }

  void setInjector(FbInjector injector) {
    this.injector = injector;
  }

  @Override
  public T get() {
    // A get before setInjector has run fails here instead of returning null.
    if (injector == null) {
      throw new IllegalStateException("Provider for " + key + " used before the injector exists");
    }
    // Each get looks the key up again, so the key's binding decides whether callers share an
    // instance.
    return injector.getInstance(key);
  }
}
