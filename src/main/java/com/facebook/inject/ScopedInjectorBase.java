/*
 * An injector that forwards to the application injector. Its getDelegate returns that injector,
 * and its injectComponent wraps the work in a provider from getProviderOf, so member injection
 * runs on the application injector inside getProviderOf. Every module-binding lookup answers with
 * this injector itself.
 */
package com.facebook.inject;

/**
 * A view of another injector: what it does not serve through its key providers, it runs on the
 * application injector inside {@link #getProviderOf}.
 */
public abstract class ScopedInjectorBase extends FbInjector implements ForwardingInjectable {
  @Override
  public <T> void injectComponent(final Class<T> clazz, final T instance) {
    // The lambda returns null only to satisfy the provider type; calling get at once is what
    // performs the injection.
    getProviderOf(() -> {
      getInjectorRef().injectComponent(clazz, instance);
      return null;
    }).get();
  }

  @Override
  public FbInjector getModuleBinding(Class<? extends Module> moduleClass) {
    // The module class is not examined, so any moduleClass gets this same injector back.
    return this;
  }

  @Override
  public Injectable getDelegate() {
    return getInjectorRef();
  }
}
