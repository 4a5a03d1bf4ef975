/*
 * Serves the current Context of the module's scope and forwards other lookups to an attached
 * injector. A context other than its own application context is refused while a Singleton or
 * ThreadLocalScoped instance is being created, as the exception messages warn of leaks.
 */
package com.facebook.inject;

import android.content.Context;

import javax.inject.Singleton;

final class ContextProvider extends ForwardingInjector {
  final ContextModule outer;

  ContextProvider(ContextModule outer) {
    this.outer = outer;
  }

  private Context resolveContext() {
    Context context = this.outer.scope.getContext();
    // Null arises only when the top of the stack, or the base context when the stack is empty, is
    // null.
    if (context == null) {
      throw new RuntimeException();
    }

    if (context != context.getApplicationContext()) {
      ScopeRegistry registry = ScopeRegistry.getInstance();
      if (registry.isInScope(Singleton.class)) {
        throw new ScopeException(
            "Should not call getContext in singleton creation. Can lead to memory leaks.");
      }
      if (registry.isInScope(ThreadLocalScoped.class)) {
        throw new ScopeException(
            "Should not call getContext in thread local creation. Can lead to memory leaks.");
      }
    }

    return context;
  }

  @Override
  public final Object get() {
    return resolveContext();
  }
}
