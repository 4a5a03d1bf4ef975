package com.facebook.inject.binder;

/**
 * Builder of a defaulted binding, which a normal binding of the same key replaces.
 */
public interface DefaultBindingBuilder<T> extends LinkedBindingBuilder<T> {
}
