/*
 * Lists the lookups an injector offers: providers, lazy providers, instances and sets, found by
 * class, by class with annotation, or by Key. FbInjector reduces most of them to getKeyProvider,
 * getLazyKeyProvider and hasKey. The default methods at the end forward their overloads to the
 * core methods. The four injector accessors at the end all return getInjectorRef.
 */
package com.facebook.inject;

import com.google.inject.Key;

import java.lang.annotation.Annotation;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The lookups an injector offers. The default methods are the other names callers use for them.
 */
public interface Injectable {
  <S> Provider<S> getKeyProvider(Key<S> key);

  <S> Provider<S> getClassProvider(Class<S> key);

  <S> Provider<S> getAnnotatedClassProvider(Class<S> key, Class<? extends Annotation> annotation);

  /**
   * Returns the given provider as this injector serves it (attached, and scoped where it is).
   */
  @Deprecated
  <T> Provider<T> getProviderOf(Provider<T> provider);

  /**
   * FbInjectorImpl calls this on any provider that implements Injectable before it serves it;
   * FbInjector's own version does nothing.
   */
  void attachInjector(FbInjector injector);

  /**
   * In FbInjectorImpl this gives each installed module class's binder, unmodifiable.
   */
  Map<Class<? extends Module>, Binder> getProviderMap();

  /**
   * The application-level injector, which builds singletons.
   */
  FbInjector getInjectorRef();

  <S> LazyProvider<S> getLazyProvider(Class<S> key);

  <S> LazyProvider<S> getLazyAnnotatedProvider(Class<S> key, Class<? extends Annotation> annotation);

  <S> Provider<S> getLazyKeyProvider(Key<S> key);

  <S> Provider<S> getClassProviderOf(Class<S> key);

  <S> Provider<S> getAnnotatedClassProviderOf(
      Class<S> key, Class<? extends Annotation> annotation);

  /**
   * This needs an exact key match, annotation included. In FbInjectorImpl it is true for bound
   * keys, collected set keys and keys set through setInstance.
   */
  boolean hasKey(Key<?> key);

  <S> S getInstance(Key<S> key);

  <S> S getInstanceOf(Class<S> clazz);

  <S> S getAnnotatedInstance(Class<S> clazz, Class<? extends Annotation> annotation);

  <S> Set<S> getSet(Class<S> key);

  <S> Set<S> getAnnotatedSet(Class<S> key, Class<? extends Annotation> annotation);

  <S> LazyProvider<Set<S>> getLazySetProvider(Class<S> key, Class<? extends Annotation> annotation);

  <S> Provider<Set<S>> getSetProviderOf(Class<S> key);

  <S> LazyProvider<Set<S>> getLazySet(Class<S> key);

  <T> boolean isAnnotatedBound(Class<T> clazz, Class<? extends Annotation> annotation);

  <T> boolean isBound(Class<T> clazz);

  /**
   * FbInjectorImpl ignores the class and returns itself.
   */
  FbInjector getModuleBinding(Class<? extends Module> moduleClass);

  /**
   * These overloads take a class where the core methods take a Key or use other names, and they
   * resolve by argument type.
   */
  default <S> S getInstance(Class<S> clazz) {
    return getInstanceOf(clazz);
  }

  default <S> S getInstance(Class<S> clazz, Class<? extends Annotation> annotation) {
    return getAnnotatedInstance(clazz, annotation);
  }

  default <S> Provider<S> getProvider(Class<S> clazz) {
    return getClassProvider(clazz);
  }

  default <S> Provider<S> getProvider(Class<S> clazz, Class<? extends Annotation> annotation) {
    return getAnnotatedClassProvider(clazz, annotation);
  }

  default <S> Set<S> getSet(Class<S> clazz, Class<? extends Annotation> annotation) {
    return getAnnotatedSet(clazz, annotation);
  }

  /**
   * All four accessors return the same injector that getInjectorRef returns.
   */
  default FbInjector getApplicationInjector() {
    return getInjectorRef();
  }

  default FbInjector getInjector() {
    return getInjectorRef();
  }

  default FbInjector getInjectable() {
    return getInjectorRef();
  }

  default FbInjector getScopeAwareInjector() {
    return getInjectorRef();
  }
}
