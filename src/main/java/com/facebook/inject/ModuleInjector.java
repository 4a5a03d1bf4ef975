/*
 * Adapts a member-injecting object to the injector's Initializer contract. inject forwards each
 * instance to injectMembers, and get always throws. Both are final, so a subclass only supplies
 * injectMembers and inherits the forwarded lookups.
 */
package com.facebook.inject;

/**
 * Injects the members of an instance that something other than the injector created, with
 * lookups on the injector it is attached to. Registered through {@link Binder#bindComponent}.
 */
public abstract class ModuleInjector extends ForwardingInjector implements Initializer<Object> {
  public abstract void injectMembers(Object instance);

  @Override
  public final void inject(Object instance) {
    injectMembers(instance);
  }

  /**
   * A members injector provides nothing itself.
   */
  @Override
  public final Object get() {
    throw new UnsupportedOperationException(getClass().getName() + " injects members only");
  }
}
