/*
 * Registers the given ContextScope for ContextScoped, binds it and a ContextProvider for Context,
 * then pushes the module's context onto the scope's stack for the configuring thread.
 */
package com.facebook.inject;

import android.content.Context;

class ContextModule extends InjectorModule {
  final ContextScope scope;
  private final Context context;

  ContextModule(ContextScope scope, Context context) {
    this.scope = scope;
    this.context = context;
  }

  @Override
  protected final void configure() {
    bindScope(ContextScoped.class, scope);
    bindingFor(ContextScope.class).toInstance(scope);
    bindingFor(Context.class).toProvider(new ContextProvider(this));
    scope.pushContext(context);
  }
}
