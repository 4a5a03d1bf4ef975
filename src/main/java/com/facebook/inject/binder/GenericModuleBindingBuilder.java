package com.facebook.inject.binder;

/**
 * What installing a module returns; nothing more is said of a module binding.
 */
public interface GenericModuleBindingBuilder {
}
