/*
 * Declares the steps that link a key to its source (a provider, a provider class, another class or
 * an instance) and the scoping calls that follow. Linking methods return a builder so a scope can
 * be chained after them, while the scoping methods return void and end the chain.
 */
package com.facebook.inject.binder;

import java.lang.annotation.Annotation;

import javax.inject.Provider;

/**
 * Says what serves a binding's key, then in which scope.
 */
public interface LinkedBindingBuilder<T> {
  /**
   * Takes a provider of any type; the implementation casts it to the bound type without checking.
   */
  LinkedBindingBuilder<T> toProvider(Provider<?> provider);

  /**
   * The provider class is created through its no-arg constructor.
   */
  LinkedBindingBuilder<T> toProviderClass(Class<? extends Provider<?>> providerClass);

  /**
   * Serves the key with whatever the injector serves for the target class.
   */
  LinkedBindingBuilder<T> to(Class<? extends T> target);

  /**
   * Like to(target), but the target key also carries the given binding annotation.
   */
  LinkedBindingBuilder<T> to(Class<? extends T> target, Class<? extends Annotation> annotation);

  LinkedBindingBuilder<T> toInstance(T instance);

  /**
   * in and inScope take the same scope annotation class; asSingleton and inSingletonScope need
   * none.
   */
  void in(Class<? extends Annotation> scope);

  void inScope(Class<? extends Annotation> scope);

  void asSingleton();

  void inSingletonScope();
}
