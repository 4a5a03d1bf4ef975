/*
 * Supplies startup work; FbInjectorImpl's version creates its less-eager bindings.
 */
package com.facebook.inject;

/**
 * An injector that has work to run once the application has started.
 */
public interface InitializerSource {
  ProvidedInitializer getInitializer();
}
