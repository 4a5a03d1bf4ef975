/*
 * Stores the initializer in the ProviderBinding it wraps.
 */
package com.facebook.inject.binder;

import com.facebook.inject.Initializer;
import com.facebook.inject.ProviderBinding;

public class MultiBindingBuilderImpl<T> implements MultiBindingBuilder<T> {
  private final ProviderBinding<T> binding;

  public MultiBindingBuilderImpl(ProviderBinding<T> binding) {
    this.binding = binding;
  }

  @Override
  public void toProvider(Initializer<? super T> initializer) {
    // The cast from Initializer of a supertype to Initializer of T holds, because an initializer
    // that accepts any supertype also accepts every T.
    binding.setProvider((Initializer<T>) initializer);
  }
}
