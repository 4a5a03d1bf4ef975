/*
 * One argument-free callback; an implementation creates the deferred bindings when it is called.
 */
package com.facebook.inject;

/**
 * Creates the bindings an injector leaves for after start-up.
 */
public interface ProvidedInitializer {
  void initialize();
}
