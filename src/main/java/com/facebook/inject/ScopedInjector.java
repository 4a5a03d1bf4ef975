/*
 * Wraps a delegate injector so that work done through it runs with this injector's context pushed
 * onto the scope's stack. When the delegate is a Lifecycle, that work also runs inside the
 * lifecycle, entered with this injector. Providers from getKeyProvider and getProviderOf come back
 * wrapped in ScopedProvider, which sets up this state on each get rather than once.
 * getProviderMap, getInjectorRef and hasKey forward without pushing anything.
 */
package com.facebook.inject;

import android.content.Context;

import com.google.inject.Key;

import java.util.Map;

import javax.inject.Provider;

/**
 * Implementation of Injector which takes a delegate Injector and a created but not entered
 * ContextScope.  The ScopedInjector will transparently handle entry and exit of that
 * ContextScope.
 */
public final class ScopedInjector extends ScopedInjectorBase {
  final FbInjector delegate;
  final ContextScope scope;
  final Context context;

  public ScopedInjector(
      FbInjector delegate,
      ContextScope scope,
      Context context) {
    this.delegate = delegate;
    this.scope = scope;
    this.context = context;
  }

  private <T> Provider<T> getProvider(Provider<T> p) {
    return new ScopedProvider<T>(this, p);
  }

  /** {@inheritDoc} */
  @Override
  public <T> Provider<T> getKeyProvider(Key<T> clazz) {
    return getProvider(delegate.getKeyProvider(clazz));
  }

  /** {@inheritDoc} */
  @Override
  public <T> Provider<T> getProviderOf(Provider<T> provider) {
    // The given provider is wrapped as it is, without consulting the delegate.
    return getProvider(provider);
  }

  @Override
  public <T> Provider<T> getLazyKeyProvider(Key<T> clazz) {
    // No lazy path of its own: the key provider is wrapped like any other.
    return getKeyProvider(clazz);
  }

  /** {@inheritDoc} */
  @Override
  public <T> void setInstance(Class<T> clazz, T instance) {
    scope.pushContext(context);
    // l is set only after enter returns, so exit runs only for a lifecycle that was actually
    // entered.
    Lifecycle l = null;
    try {
      if (delegate instanceof Lifecycle) {
        Lifecycle lifecycle = (Lifecycle) delegate;
        lifecycle.enter(this);
        l = lifecycle;
      }
      delegate.setInstance(clazz, instance);
    } finally {
      // With the finally blocks nested, the context is popped even if exit throws, so the stack
      // stays balanced.
      try {
        if (l != null) {
          l.exit();
        }
      } finally {
        scope.popContext();
      }
    }
  }

  /** {@inheritDoc} */
  @Override
  public Map<Class<? extends Module>, Binder> getProviderMap() {
    return delegate.getProviderMap();
  }

  /** {@inheritDoc} */
  @Override
  public FbInjector getInjectorRef() {
    return delegate.getInjectorRef();
  }

  /** {@inheritDoc} */
  @Override
  public boolean hasKey(Key<?> key) {
    return delegate.hasKey(key);
  }
}
