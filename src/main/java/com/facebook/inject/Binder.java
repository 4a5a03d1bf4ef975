package com.facebook.inject;

import com.facebook.inject.binder.BindingBuilder;
import com.facebook.inject.binder.GenericModuleBindingBuilder;
import com.facebook.inject.binder.KeyBindingBuilder;
import com.facebook.inject.binder.MultiBindingBuilder;
import com.google.inject.Key;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Assembler methods specifically used when implementing the {@link InjectorModule#configure}
 * method, i.e. gathering up all the bindings.
 */
public interface Binder {

  /**
   * Indicate a binding of type to the specified instance.
   *
   * @param clazz The class to bind.
   *
   * @return A binding builder to allow additional modification.
   */
  <T> BindingBuilder<T> getBindingOf(Class<T> clazz);

  /**
   * @see KeyBindingBuilder
   */
  <T> KeyBindingBuilder<T> getKeyBindingOf(Key<T> clazz);

  /**
   * Install a required module instance.
   *
   * @param module RequiredModule to install
   *
   * @return A builder object for the module binding.
   */
  GenericModuleBindingBuilder installModule(RequiredModule module);

  /**
   * The bindings requested during the configure phase.
   */
  List<Binding> getBindings();

  /**
   * Directly specify a scope.
   *
   * @param marker Marker annotation for the scope (e.g. ContextScoped.class)
   *
   * @param scope The {@link Scope} for the marker
   */
  void addScope(Class<? extends Annotation> marker, Scope scope);

  /**
   * Indicate a binding of type to be defaulted and to the specified instance.
   *
   * @param clazz The class to bind.
   *
   * @return A binding builder to allow additional modification.
   */
  <T> BindingBuilder<T> getLazyBinding(Class<T> clazz);

  /**
   * @see KeyBindingBuilder
   */
  <T> KeyBindingBuilder<T> getLazyKeyBinding(Key<T> clazz);

  /**
   * The multi-bindings requested during the configure phase.
   */
  List<ProviderBinding> getModuleBindings();

  /**
   * Indicate a binding of interface to multiple instances.
   *
   * @param interfaceClazz The class to bind.
   *
   * @return A binding builder to allow additional modification.
   */
  <T> MultiBindingBuilder<T> getMultiBinding(Class<T> interfaceClazz);

  /**
   * Registers a members injector for instances of the class, run by
   * {@link FbInjector#injectComponent}; recorded like {@link #getMultiBinding}.
   */
  <T> MultiBindingBuilder<T> bindComponent(Class<T> componentClazz);

  /**
   * Declares the set of the element key's type and annotation, so it exists even when empty.
   */
  <T> void declareSetBinding(Key<T> elementKey);

  /**
   * Adds the instance served for element to the set of the element key.
   */
  <T> void addSetElement(Key<T> elementKey, Key<? extends T> element);

  /**
   * The sets declared during the configure phase, each with the keys of its elements.
   */
  Map<Key, List<Key>> getSetBindings();

  /**
   * Keys passed to exposeKey; being a set, a key exposed twice appears once.
   */
  Set<Key> getExposedKeys();

  /**
   * Specify a key that should be exposed.
   *
   * @param key Key to expose
   */
  void exposeKey(Key<?> key);

  /**
   * Retrieve the provider for the given key.
   */
  <T> KeyedProvider<T> getProviderFor(Key<T> clazz);

  /**
   * Create a provider to a class
   */
  <T> KeyedProvider<T> getProviderForClass(Class<T> clazz);

  /**
   * Retrieve the map of providers.
   */
  Map<Key, KeyedProvider> getProviderMap();

  /**
   * The keys requested to be injected eagerly.
   */
  Set<Key> getEagerKeys();

  /**
   * Request that a key is eagerly injected.
   *
   * @param key Key
   */
  <T> void addEagerKey(Key<T> key);

  /**
   * Equivalent to addEagerKey(Key.get(clazz))
   *
   * @param clazz The class to eagerly load
   */
  <T> void addEagerClass(Class<T> clazz);

  /**
   * Request that the module of the given class is installed.
   */
  GenericModuleBindingBuilder installEagerModule(Class<? extends Module> modClass);

  /**
   * Keys passed to requireKey; InjectorModule.markEagerKey adds here, not to the eager keys.
   */
  Set<Key> getRequiredKeys();

  /**
   * Mark the key as required in the injector instance.
   */
  <T> void requireKey(Key<T> lt);

  /**
   * Libraries are registered by class only; BinderImpl.installModule throws
   * IllegalArgumentException for a LibraryModule instance.
   */
  GenericModuleBindingBuilder installLibrary(Class<? extends LibraryModule> library);

  /**
   * Get the classes of all modules indicated in installEagerModule.
   */
  Set<Class<? extends Module>> getModuleClasses();

  /**
   * The classes passed to installLibrary.
   */
  Set<Class<? extends LibraryModule>> getLibraryClasses();

  /**
   * Module instances installed through installModule.
   */
  List<RequiredModule> getInstalledModules();

  /**
   * One entry per module class from installModule, installEagerModule or installLibrary; in
   * BinderImpl a later registration of the same class replaces the earlier one.
   */
  Map<Class<? extends Module>, ModuleBinding> getModuleBindingMap();

  /**
   * Gets all scopes added during configure().
   *
   * @return All scopes keyed by annotation.
   */
  Map<Class<? extends Annotation>, Scope> getScopeMap();

  /**
   * Gets all interceptors added during configure().
   *
   * @return All interceptors keyed by annotation.
   */
  Map<Class<? extends Annotation>, Interceptor> getInterceptorMap();

}
