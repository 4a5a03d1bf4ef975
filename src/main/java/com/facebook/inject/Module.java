/*
 * Every module's attach runs before configureInjector, because the injector it receives is built
 * from all the bindings the modules attached.
 */
package com.facebook.inject;

/**
 * A unit of configuration: attached to its own {@link Binder} to record its bindings, then handed
 * the injector built from all modules.
 */
public interface Module {
  void attach(Binder binder);

  void configureInjector(FbInjector injector);
}
