/*
 * A base for objects that act both as an injector-like lookup and as a provider. Every lookup
 * method forwards unchanged to the FbInjector given to attachInjector, and get() is left to
 * subclasses such as ContextProvider. attachInjector is the only method a subclass can override.
 * It must run before any other call, because until then the field is null and each forwarding
 * method that calls the injector throws NullPointerException.
 */
package com.facebook.inject;

import com.google.inject.Key;

import java.lang.annotation.Annotation;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public abstract class ForwardingInjector implements InjectorLike, Lookup<Object> {
  /**
   * Set only by attachInjector; it stays null until that call.
   */
  private FbInjector injector;

  @Override
  public final <S> Provider<S> getKeyProvider(Key<S> key) {
    return injector.getKeyProvider(key);
  }

  @Override
  public final <S> Provider<S> getClassProvider(Class<S> key) {
    return injector.getClassProvider(key);
  }

  @Override
  public final <S> Provider<S> getAnnotatedClassProvider(
      Class<S> key, Class<? extends Annotation> annotation) {
    return injector.getAnnotatedClassProvider(key, annotation);
  }

  @Override
  @Deprecated
  public final <T> Provider<T> getProviderOf(Provider<T> key) {
    // Hands the caller's provider to the injector unchanged; since the method is final, subclasses
    // cannot alter this.
    return injector.getProviderOf(key);
  }

  /** {@inheritDoc} */
  @Override
  public void attachInjector(FbInjector injector) {
    this.injector = injector;
  }

  /** {@inheritDoc} */
  @Override
  public final Map<Class<? extends Module>, Binder> getProviderMap() {
    return injector.getProviderMap();
  }

  /** {@inheritDoc} */
  @Override
  public final FbInjector getInjectorRef() {
    // Asks the injector for its reference instead of returning it directly, so the result can
    // differ from getInjectorInstance.
    return injector.getInjectorRef();
  }

  /** {@inheritDoc} */
  @Override
  public final <S> LazyProvider<S> getLazyProvider(Class<S> key) {
    // getLazyProvider and getLazyAnnotatedProvider are typed as LazyProvider, while
    // getLazyKeyProvider is a plain Provider; each returns whatever the injector returns.
    return injector.getLazyProvider(key);
  }

  /** {@inheritDoc} */
  @Override
  public final <S> LazyProvider<S> getLazyAnnotatedProvider(
      Class<S> key, Class<? extends Annotation> annotation) {
    return injector.getLazyAnnotatedProvider(key, annotation);
  }

  /** {@inheritDoc} */
  @Override
  public final <S> Provider<S> getLazyKeyProvider(Key<S> key) {
    return injector.getLazyKeyProvider(key);
  }

  /** {@inheritDoc} */
  @Override
  public final <S> Provider<S> getClassProviderOf(Class<S> key) {
    return injector.getClassProviderOf(key);
  }

  /** {@inheritDoc} */
  @Override
  public final <S> Provider<S> getAnnotatedClassProviderOf(
      Class<S> key, Class<? extends Annotation> scopeAnnotation) {
    return injector.getAnnotatedClassProviderOf(key, scopeAnnotation);
  }

  /** {@inheritDoc} */
  @Override
  public final boolean hasKey(Key<?> key) {
    // Reports only what the attached injector reports; this object holds no bindings of its own.
    return injector.hasKey(key);
  }

  /**
   * Return the injector this instance forwards to.
   */
  protected final FbInjector getInjectorInstance() {
    // Returns the attached injector itself, or null before attachInjector; getInjectorRef instead
    // forwards the question.
    return injector;
  }

  @Override
  public final <S> S getInstance(Key<S> clazz) {
    return injector.getInstance(clazz);
  }

  @Override
  public final <S> S getInstanceOf(Class<S> clazz) {
    return injector.getInstanceOf(clazz);
  }

  @Override
  public final <S> S getAnnotatedInstance(
      Class<S> clazz, Class<? extends Annotation> scopeAnnotation) {
    return injector.getAnnotatedInstance(clazz, scopeAnnotation);
  }

  @Override
  public final <S> Set<S> getSet(Class<S> key) {
    return injector.getSet(key);
  }

  @Override
  public final <S> Set<S> getAnnotatedSet(
      Class<S> key, Class<? extends Annotation> annotation) {
    return injector.getAnnotatedSet(key, annotation);
  }

  @Override
  public final <S> LazyProvider<Set<S>> getLazySetProvider(
      Class<S> type, Class<? extends Annotation> scopeAnnotation) {
    return injector.getLazySetProvider(type, scopeAnnotation);
  }

  @Override
  public final <S> Provider<Set<S>> getSetProviderOf(Class<S> key) {
    return injector.getSetProviderOf(key);
  }

  @Override
  public final <S> LazyProvider<Set<S>> getLazySet(Class<S> key) {
    return injector.getLazySet(key);
  }

  /**
   * Both arguments are passed through unchanged.
   */
  @Override
  public final <T> boolean isAnnotatedBound(Class<T> marker, Class<? extends Annotation> scope) {
    return injector.isAnnotatedBound(marker, scope);
  }

  /** {@inheritDoc} */
  @Override
  public final <T> boolean isBound(Class<T> clazz) {
    return injector.isBound(clazz);
  }

  /** {@inheritDoc} */
  @Override
  public final FbInjector getModuleBinding(Class<? extends Module> moduleClass) {
    // The injector returned for the module class comes straight from the attached injector.
    return injector.getModuleBinding(moduleClass);
  }
}
