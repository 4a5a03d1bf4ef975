package com.facebook.inject;

/**
 * Subclasses get the InjectorModule shortcuts and can also be handed as instances to
 * moduleBinding.
 */
public abstract class BaseInjectorModule extends InjectorModule implements RequiredModule {
}
