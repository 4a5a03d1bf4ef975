/*
 * Collects everything a module's configure step records: bindings, multi-bindings, providers,
 * scopes, eager, required and exposed keys, installed modules and libraries, and set bindings.
 * Each collection starts null and is created on its first write, so a binder that records nothing
 * allocates nothing. Until then each getter returns an empty immutable collection instead of null,
 * except getInstalledModules, which returns a fresh mutable list. Once a collection exists, its
 * getter returns the live object, so later writes show through a result already handed out. Eager
 * modules, instance modules and libraries all go through createModuleBinding, so their bindings
 * share one map keyed by module class.
 */
package com.facebook.inject;

import com.facebook.inject.binder.BindingBuilder;
import com.facebook.inject.binder.BindingBuilderImpl;
import com.facebook.inject.binder.GenericModuleBindingBuilder;
import com.facebook.inject.binder.KeyBindingBuilder;
import com.facebook.inject.binder.ModuleBindingBuilderHelper;
import com.facebook.inject.binder.MultiBindingBuilder;
import com.facebook.inject.binder.MultiBindingBuilderImpl;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.inject.Key;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of {@link Binder} which collects up the Module subclasses and all the Binding
 * Objects.
 */
public final class BinderImpl implements Binder {
  /**
   * Each getBindingOf, getKeyBindingOf or lazy call adds one entry, in call order; the same key
   * may appear more than once, since nothing here deduplicates.
   */
  private List<Binding> bindings;
  private List<ProviderBinding> providerBindings;
  /**
   * Holds at most one KeyedProvider per key, so repeated lookups of one key share a single
   * provider instance.
   */
  private Map<Key, KeyedProvider> providerMap;
  /**
   * Module instances from installModule, in install order; a LibraryModule never gets here because
   * installModule rejects it first.
   */
  private List<RequiredModule> modules;

  private Set<Key> eagerKeys;
  private Set<Key> requiredKeys;
  private Set<Key> exposedKeys;
  /**
   * A hash set, so the order in which eager modules were installed is not kept, unlike
   * libraryClasses.
   */
  private Set<Class<? extends Module>> eagerModuleClasses;
  private Set<Class<? extends LibraryModule>> libraryClasses;
  /**
   * Keyed by module class: installing the same class a second time replaces its earlier
   * ModuleBindingBuilder.
   */
  private Map<Class<? extends Module>, ModuleBinding> moduleBindingMap;
  private Map<Class<? extends Annotation>, Scope> scopeMap;
  private Map<Class<? extends Annotation>, Interceptor> interceptorMap;
  /**
   * A linked map, so sets stay in declaration order; each list keeps its elements in add order and
   * may hold duplicates.
   */
  private Map<Key, List<Key>> setBindings;

  /**
   * Creates a binding for the key and records it.
   */
  private <T> Binding<T> createBinding(Key<T> clazz) {
    if (bindings == null) {
      bindings = Lists.newArrayList();
    }
    // The entry is added to the list before it is returned, so whatever is later set on the
    // returned Binding is what getBindings exposes.
    Binding<T> entry = new Binding();
    entry.setKey(clazz);
    bindings.add(entry);
    return entry;
  }

  private ModuleBindingBuilderHelper createModuleBinding(Class<? extends Module> clazz) {
    if (moduleBindingMap == null) {
      moduleBindingMap = Maps.newHashMap();
    }
    // The same builder object is stored in the map and wrapped by the returned helper, so whatever
    // the helper does to it shows in getModuleBindingMap.
    ModuleBindingBuilder builder = new ModuleBindingBuilder();
    moduleBindingMap.put(clazz, builder);
    return new ModuleBindingBuilderHelper(builder);
  }

  /**
   * If we have a binding which can be assigned multiple instances, then that information is added
   * here.
   */
  private <T> ProviderBinding<T> createProviderBinding(Key<T> clazz) {
    if (providerBindings == null) {
      providerBindings = Lists.newArrayList();
    }
    ProviderBinding<T> entry = new ProviderBinding();
    entry.setKey(clazz);
    providerBindings.add(entry);
    return entry;
  }

  /**
   * Returns the provider for the key, creating it on first use.
   */
  private <T> KeyedProvider<T> getOrCreateProvider(Key<T> clazz) {
    if (providerMap == null) {
      providerMap = Maps.newHashMap();
    }

    // Example: getProviderFor(Key.get(Foo.class)) followed by getProviderForClass(Foo.class)
    // builds equal keys, so the second call finds and returns the first provider.
    KeyedProvider<T> provider = providerMap.get(clazz);
    if (provider == null) {
      provider = new KeyedProvider<T>(clazz);
      providerMap.put(clazz, provider);
    }
    return provider;
  }

  /** {@inheritDoc} */
  @Override
  public final <T> BindingBuilder<T> getBindingOf(Class<T> clazz) {
    return new BindingBuilderImpl(createBinding(Key.get(clazz)));
  }

  /** {@inheritDoc} */
  @Override
  public final <T> KeyBindingBuilder<T> getKeyBindingOf(Key<T> clazz) {
    return new BindingBuilderImpl(createBinding(clazz));
  }

  /** {@inheritDoc} */
  @Override
  public final GenericModuleBindingBuilder installModule(RequiredModule mod) {
    // Library modules must go through installLibrary; because the check runs before anything is
    // added, a rejected module ends up in neither modules nor moduleBindingMap.
    if (mod instanceof LibraryModule) {
      throw new IllegalArgumentException("Library modules cannot be installed (only required): " +
          mod.getClass());
    }
    if (modules == null) {
      modules = Lists.newArrayList();
    }
    modules.add(mod);
    return createModuleBinding(mod.getClass()).genericBuilder();
  }

  /** {@inheritDoc} */
  @Override
  public final List<Binding> getBindings() {
    return (bindings != null) ? bindings : ImmutableList.of();
  }

  /** {@inheritDoc} */
  @Override
  public final void addScope(Class<? extends Annotation> marker, Scope scope) {
    if (scopeMap == null) {
      scopeMap = Maps.newHashMap();
    }
    scopeMap.put(marker, scope);
  }

  /** {@inheritDoc} */
  @Override
  public final <T> BindingBuilder<T> getLazyBinding(Class<T> clazz) {
    // Same as getBindingOf except that the Binding is flagged defaulted before the builder wraps
    // it.
    Binding<T> binding = createBinding(Key.get(clazz));
    binding.markDefaulted();
    return new BindingBuilderImpl<T>(binding);
  }

  /** {@inheritDoc} */
  @Override
  public final <T> KeyBindingBuilder<T> getLazyKeyBinding(Key<T> clazz) {
    Binding<T> binding = createBinding(clazz);
    binding.markDefaulted();
    return new BindingBuilderImpl<T>(binding);
  }

  /** {@inheritDoc} */
  @Override
  public final List<ProviderBinding> getModuleBindings() {
    return (providerBindings != null) ? providerBindings : ImmutableList.of();
  }

  /** {@inheritDoc} */
  @Override
  public final <T> MultiBindingBuilder<T> getMultiBinding(Class<T> classKey) {
    return new MultiBindingBuilderImpl<T>(createProviderBinding(Key.get(classKey)));
  }

  /** {@inheritDoc} */
  @Override
  public final <T> MultiBindingBuilder<T> bindComponent(Class<T> componentClazz) {
    // No separate record for components: this adds the same kind of ProviderBinding that
    // getMultiBinding does.
    return getMultiBinding(componentClazz);
  }

  /** {@inheritDoc} */
  @Override
  public final <T> void declareSetBinding(Key<T> elementKey) {
    if (setBindings == null) {
      setBindings = Maps.newLinkedHashMap();
    }
    // The containsKey check makes a repeat declaration harmless: declaring K after adding elements
    // A and B leaves its list [A, B] rather than resetting it.
    if (!setBindings.containsKey(elementKey)) {
      setBindings.put(elementKey, Lists.<Key>newArrayList());
    }
  }

  /** {@inheritDoc} */
  @Override
  public final <T> void addSetElement(Key<T> elementKey, Key<? extends T> element) {
    // Declaring first guarantees that the map and this key's list exist, so the get below is never
    // null; adding A and then B under K yields K -> [A, B].
    declareSetBinding(elementKey);
    setBindings.get(elementKey).add(element);
  }

  /** {@inheritDoc} */
  @Override
  public final Map<Key, List<Key>> getSetBindings() {
    return (setBindings != null) ? setBindings : ImmutableMap.<Key, List<Key>>of();
  }

  /** {@inheritDoc} */
  @Override
  public final Set<Key> getExposedKeys() {
    return (exposedKeys != null) ? exposedKeys : ImmutableSet.of();
  }

  /** {@inheritDoc} */
  @Override
  public final void exposeKey(Key<?> key) {
    if (exposedKeys == null) {
      exposedKeys = Sets.newHashSet();
    }
    exposedKeys.add(key);
  }

  /** {@inheritDoc} */
  @Override
  public final <T> KeyedProvider<T> getProviderFor(Key<T> key) {
    return getOrCreateProvider(key);
  }

  /** {@inheritDoc} */
  @Override
  public final <T> KeyedProvider<T> getProviderForClass(Class<T> clazz) {
    return getOrCreateProvider(Key.get(clazz));
  }

  /** {@inheritDoc} */
  @Override
  public final Map<Key, KeyedProvider> getProviderMap() {
    return (providerMap != null) ? providerMap : ImmutableMap.of();
  }

  /** {@inheritDoc} */
  @Override
  public final Set<Key> getEagerKeys() {
    return (eagerKeys != null) ? eagerKeys : ImmutableSet.of();
  }

  /** {@inheritDoc} */
  @Override
  public final <T> void addEagerKey(Key<T> key) {
    if (eagerKeys == null) {
      eagerKeys = Sets.newHashSet();
    }
    eagerKeys.add(key);
  }

  /** {@inheritDoc} */
  @Override
  public final <T> void addEagerClass(Class<T> clazz) {
    if (eagerKeys == null) {
      eagerKeys = Sets.newHashSet();
    }
    // addEagerClass(Foo.class) records the same key as addEagerKey(Key.get(Foo.class)), and the
    // set drops the duplicate.
    eagerKeys.add(Key.get(clazz));
  }

  /** {@inheritDoc} */
  @Override
  public final GenericModuleBindingBuilder installEagerModule(Class<? extends Module> clazz) {
    if (eagerModuleClasses == null) {
      eagerModuleClasses = Sets.newHashSet();
    }
    // Unlike installModule, only the class is kept here; no module instance is created or stored.
    eagerModuleClasses.add(clazz);
    return createModuleBinding(clazz).genericBuilder();
  }

  /** {@inheritDoc} */
  @Override
  public final Set<Key> getRequiredKeys() {
    return (requiredKeys != null) ? requiredKeys : ImmutableSet.of();
  }

  /** {@inheritDoc} */
  @Override
  public final <T> void requireKey(Key<T> requiredKey) {
    if (requiredKeys == null) {
      requiredKeys = Sets.newHashSet();
    }
    requiredKeys.add(requiredKey);
  }

  @Override
  public final GenericModuleBindingBuilder installLibrary(Class<? extends LibraryModule> library) {
    if (libraryClasses == null) {
      // A linked set, so libraries keep their install order.
      libraryClasses = Sets.newLinkedHashSet();
    }
    libraryClasses.add(library);
    return createModuleBinding(library).genericBuilder();
  }

  @Override
  public final Set<Class<? extends Module>> getModuleClasses() {
    return (eagerModuleClasses != null) ? eagerModuleClasses : ImmutableSet.of();
  }

  @Override
  public final Set<Class<? extends LibraryModule>> getLibraryClasses() {
    return (libraryClasses != null) ? libraryClasses : ImmutableSet.of();
  }

  @Override
  public final List<RequiredModule> getInstalledModules() {
    // This fresh list is not stored, so adding to it does not install a module.
    return (modules != null) ? modules : Lists.newArrayList();
  }

  @Override
  public final Map<Class<? extends Module>, ModuleBinding> getModuleBindingMap() {
    return moduleBindingMap == null ? ImmutableMap.of() : moduleBindingMap;
  }

  @Override
  public final Map<Class<? extends Annotation>, Scope> getScopeMap() {
    return scopeMap == null ? ImmutableMap.of() : scopeMap;
  }

  @Override
  public final Map<Class<? extends Annotation>, Interceptor> getInterceptorMap() {
    return interceptorMap == null ? ImmutableMap.of() : interceptorMap;
  }
}
