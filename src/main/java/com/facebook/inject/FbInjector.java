/*
 * Keeps the one application injector in a static field, which FbInjectorImpl.create fills.
 * get(Context) returns that injector itself for the application context, or a ScopedInjector view
 * of it for any other context. Every class-based, annotated, lazy and set lookup is turned into a
 * Guice Key and sent through getKeyProvider, getLazyKeyProvider or hasKey, which subclasses supply
 * along with setInstance and injectComponent. A set of T is looked up under the Key of Set<T> that
 * carries the element key's annotation type.
 */
package com.facebook.inject;

import android.content.Context;

import com.google.inject.Key;
import com.google.inject.util.Types;

import java.lang.annotation.Annotation;
import java.util.Set;

import javax.inject.Provider;

/**
 * An injector. Every lookup is served through {@link #getKeyProvider}; a set of T is served
 * under the key of {@code Set<T>} with the set's annotation.
 */
public abstract class FbInjector implements InjectorLike {
  /**
   * The field is volatile, so a thread calling get sees the injector as soon as create has stored
   * it.
   */
  private static volatile FbInjector applicationInjector;

  /**
   * The injector the Application created; for any other context, a view of it that runs each
   * lookup with that context current.
   */
  public static FbInjector get(Context context) {
    // The field is read once, so the null check and the returned value refer to the same injector.
    FbInjector root = applicationInjector;
    if (root == null) {
      throw new IllegalStateException("The application has not created its injector");
    }
    // A null context or the application context gets the root. Any other context, such as an
    // Activity, gets a new ScopedInjector on every call, built from the root's ContextScope.
    if (context == null || context == context.getApplicationContext()) {
      return root;
    }
    return new ScopedInjector(root, root.getInstanceOf(ContextScope.class), context);
  }

  public static FbInjector get(Context context, Class<? extends Module> moduleClass) {
    // Defers to getModuleBinding on whatever get(context) returned; FbInjectorImpl's version
    // ignores the class and returns itself.
    return get(context).getModuleBinding(moduleClass);
  }

  /**
   * This is package-private, so only this package's code, such as FbInjectorImpl.create, sets it;
   * a later call replaces the injector for every later get.
   */
  static void setApplicationInjector(FbInjector injector) {
    applicationInjector = injector;
  }

  /**
   * Builds the set key for an element key. For example, Foo annotated with Bar becomes Set<Foo>
   * annotated with Bar, and a plain Foo becomes a plain Set<Foo>. Only the annotation type is
   * kept, so any attribute values on an annotation instance are dropped.
   */
  static <T> Key<Set<T>> setKeyOf(Key<T> elementKey) {
    java.lang.reflect.Type setType = Types.setOf(elementKey.getTypeLiteral().getType());
    Class<? extends Annotation> annotation = elementKey.getAnnotationType();
    // Key.get with a reflective Type yields a Key of unknown type, so the result is cast to the
    // set type.
    return (Key<Set<T>>) (annotation == null ? Key.get(setType) : Key.get(setType, annotation));
  }

  private static <T> Key<Set<T>> setKeyOf(Class<T> clazz, Class<? extends Annotation> annotation) {
    // A null annotation means the unannotated element key.
    return setKeyOf(annotation == null ? Key.get(clazz) : Key.get(clazz, annotation));
  }

  /**
   * Sets the instance served for the class from now on.
   */
  public abstract <T> void setInstance(Class<T> clazz, T instance);

  /**
   * Runs the members injectors bound for the class on the instance.
   */
  public abstract <T> void injectComponent(Class<T> clazz, T instance);

  /**
   * An injector answers its own lookups, so there is nothing to attach.
   */
  @Override
  public void attachInjector(FbInjector injector) {
    // An injector serves its own lookups.
  }

  @Override
  public <S> Provider<S> getClassProvider(Class<S> key) {
    return getKeyProvider(Key.get(key));
  }

  @Override
  public <S> Provider<S> getAnnotatedClassProvider(
      Class<S> key, Class<? extends Annotation> annotation) {
    return getKeyProvider(Key.get(key, annotation));
  }

  @Override
  public <S> LazyProvider<S> getLazyProvider(Class<S> key) {
    // Each call wraps the key in a new LazyProvider, so an instance is cached per returned
    // provider, not per key.
    return LazyProviders.fromProvider(getLazyKeyProvider(Key.get(key)));
  }

  @Override
  public <S> LazyProvider<S> getLazyAnnotatedProvider(
      Class<S> key, Class<? extends Annotation> annotation) {
    return LazyProviders.fromProvider(getLazyKeyProvider(Key.get(key, annotation)));
  }

  @Override
  public <S> Provider<S> getClassProviderOf(Class<S> key) {
    return getClassProvider(key);
  }

  @Override
  public <S> Provider<S> getAnnotatedClassProviderOf(
      Class<S> key, Class<? extends Annotation> annotation) {
    return getAnnotatedClassProvider(key, annotation);
  }

  @Override
  public <S> S getInstance(Key<S> key) {
    // Every call goes through the provider, so the provider's scoping decides whether the same
    // instance comes back.
    return getKeyProvider(key).get();
  }

  @Override
  public <S> S getInstanceOf(Class<S> clazz) {
    return getInstance(Key.get(clazz));
  }

  @Override
  public <S> S getAnnotatedInstance(Class<S> clazz, Class<? extends Annotation> annotation) {
    return getInstance(Key.get(clazz, annotation));
  }

  @Override
  public <S> Set<S> getSet(Class<S> key) {
    // Looks up the Set<S> key under which FbInjectorImpl registers the elements that modules
    // contributed.
    return getInstance(setKeyOf(key, null));
  }

  @Override
  public <S> Set<S> getAnnotatedSet(Class<S> key, Class<? extends Annotation> annotation) {
    return getInstance(setKeyOf(key, annotation));
  }

  @Override
  public <S> LazyProvider<Set<S>> getLazySetProvider(
      Class<S> key, Class<? extends Annotation> annotation) {
    return LazyProviders.fromProvider(getLazyKeyProvider(setKeyOf(key, annotation)));
  }

  @Override
  public <S> Provider<Set<S>> getSetProviderOf(Class<S> key) {
    return getKeyProvider(setKeyOf(key, null));
  }

  @Override
  public <S> LazyProvider<Set<S>> getLazySet(Class<S> key) {
    return LazyProviders.fromProvider(getLazyKeyProvider(setKeyOf(key, null)));
  }

  @Override
  public <T> boolean isAnnotatedBound(Class<T> clazz, Class<? extends Annotation> annotation) {
    // Annotated and unannotated keys are distinct, so binding Foo does not make Foo with an
    // annotation bound, and the reverse holds too.
    return hasKey(Key.get(clazz, annotation));
  }

  @Override
  public <T> boolean isBound(Class<T> clazz) {
    return hasKey(Key.get(clazz));
  }
}
