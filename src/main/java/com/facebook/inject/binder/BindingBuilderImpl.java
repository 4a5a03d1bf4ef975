/*
 * Every builder interface is implemented by one object, which writes directly into the Binding it
 * wraps. Each linking call turns its target into a javax.inject Provider and stores it through
 * toProvider, and each scoping call stores an annotation class. Calls can be chained, for example
 * annotatedWith(X).toProvider(p).in(S), because the linking methods return this same builder.
 */
package com.facebook.inject.binder;

import com.facebook.inject.Binding;
import com.facebook.inject.KeyedProvider;
import com.google.common.base.Throwables;
import com.google.inject.Key;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;

import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Writes what the module says into its {@link Binding}.
 */
public class BindingBuilderImpl<T>
    implements BindingBuilder<T>, KeyBindingBuilder<T>, DefaultBindingBuilder<T> {
  private final Binding<T> binding;

  public BindingBuilderImpl(Binding<T> binding) {
    this.binding = binding;
  }

  @Override
  public KeyBindingBuilder<T> annotatedWith(Class<? extends Annotation> annotation) {
    // Rebuilds the key from the binding's current type literal plus the annotation, so the
    // annotation replaces any key the binding held before.
    binding.setKey((Key<T>) Key.get(binding.getKey().getTypeLiteral(), annotation));
    return this;
  }

  @Override
  public LinkedBindingBuilder<T> toProvider(Provider<?> provider) {
    binding.setProvider((Provider<? extends T>) provider);
    return this;
  }

  @Override
  public LinkedBindingBuilder<T> toProviderClass(
      Class<? extends Provider<?>> providerClass) {
    // Uses the declared no-arg constructor and makes it accessible, so a private constructor also
    // works. A provider class without a no-arg constructor, or one whose constructor throws, fails
    // here through the catch below.
    try {
      Constructor<? extends Provider<?>> constructor =
          providerClass.getDeclaredConstructor();
      constructor.setAccessible(true);
      return toProvider(constructor.newInstance());
    } catch (ReflectiveOperationException e) {
      // Reflective failures are checked exceptions; propagate rethrows them unchecked so the
      // builder's methods need no throws clause.
      throw Throwables.propagate(e);
    }
  }

  @Override
  public LinkedBindingBuilder<T> to(Class<? extends T> target) {
    // Links the key to the target's key, not to a target instance; a KeyedProvider is stored for
    // that key.
    return toProvider(new KeyedProvider<T>((Key<T>) Key.get(target)));
  }

  @Override
  public LinkedBindingBuilder<T> to(
      Class<? extends T> target, Class<? extends Annotation> annotation) {
    return toProvider(new KeyedProvider<T>((Key<T>) Key.get(target, annotation)));
  }

  @Override
  public LinkedBindingBuilder<T> toInstance(final T instance) {
    // Every get returns the same object that was passed in; no copy or new instance is made.
    return toProvider(() -> instance);
  }

  @Override
  public void in(Class<? extends Annotation> scope) {
    // in, inScope and the two singleton methods all end in setScope; the singleton forms pass
    // javax.inject.Singleton.
    binding.setScope(scope);
  }

  @Override
  public void inScope(Class<? extends Annotation> scope) {
    binding.setScope(scope);
  }

  @Override
  public void asSingleton() {
    binding.setScope(Singleton.class);
  }

  @Override
  public void inSingletonScope() {
    binding.setScope(Singleton.class);
  }
}
