/*
 * Binds the element key's set through the Binder and records each added class as an element.
 */
package com.facebook.inject.binder;

import com.facebook.inject.Binder;
import com.google.inject.Key;

/**
 * Declares the set of a type (under an optional annotation) and adds classes whose instances it
 * holds. Every module may add to the same set.
 */
public final class SetBindingBuilder<T> {
  private final Binder binder;
  private final Key<T> elementKey;

  public SetBindingBuilder(Binder binder, Key<T> elementKey) {
    this.binder = binder;
    this.elementKey = elementKey;
    // The set is declared here, before any add and even when add is never called.
    binder.declareSetBinding(elementKey);
  }

  public SetBindingBuilder<T> add(Class<? extends T> element) {
    // Each element is keyed by its class alone, with no annotation, whatever annotation the
    // element key carries.
    binder.addSetElement(elementKey, Key.get(element));
    return this;
  }

  public SetBindingBuilder<T> to(Class<? extends T> element) {
    return add(element);
  }
}
