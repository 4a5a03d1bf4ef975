package com.facebook.inject.binder;

/**
 * Builder for a binding whose key, annotation included, is already known.
 */
public interface KeyBindingBuilder<T> extends LinkedBindingBuilder<T> {
}
