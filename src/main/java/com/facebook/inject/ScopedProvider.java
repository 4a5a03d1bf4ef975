/*
 * The provider that ScopedInjector returns: on every get it pushes the injector's context, enters
 * the delegate Lifecycle if there is one, calls the wrapped provider, then unwinds both in
 * reverse.
 */
package com.facebook.inject;

import javax.inject.Provider;

final class ScopedProvider<T> implements Provider<T> {
  final ScopedInjector si;
  final Provider<T> delegate;

  ScopedProvider(ScopedInjector si, Provider<T> delegate) {
    this.si = si;
    this.delegate = delegate;
  }

  @Override
  public T get() {
    si.scope.pushContext(si.context);
    Lifecycle l = null;
    try {
      if (si.delegate instanceof Lifecycle) {
        Lifecycle lifecycle = (Lifecycle) si.delegate;
        lifecycle.enter(si);
        l = lifecycle;
      }
      return this.delegate.get();
    } finally {
      try {
        if (l != null) {
          l.exit();
        }
      } finally {
        // Popping in the inner finally keeps the stack balanced even when exit throws.
        si.scope.popContext();
      }
    }
  }
}
