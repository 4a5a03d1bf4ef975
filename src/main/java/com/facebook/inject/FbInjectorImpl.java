/*
 * Builds the application's injector in a fixed order. create puts ContextModule before the given
 * modules. The constructor then installs every module once, following what each requires, and
 * merges each binder's scopes, bindings, set elements and members injectors in install order. Next
 * it wraps each binding in its scope and registers set providers. It then checks required keys,
 * creates eager instances, and finally calls configureInjector on every module. Less-eager
 * instances are created later, when the caller runs getInitializer.
 */
package com.facebook.inject;

import android.app.Application;

import com.google.common.base.Throwables;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.inject.Key;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * The application's injector. It installs each module once (following what modules require),
 * serves the merged bindings, sets and members injectors, and then hands itself to every module.
 */
public final class FbInjectorImpl extends FbInjector implements InitializerSource {
  /**
   * SingletonProvider enters this scope's base context while it creates an instance.
   */
  private final ContextScope contextScope;
  /**
   * This linked map keyed by module class prevents a second install of the same class. It also
   * fixes the merge order, which is depth-first install order with each module before the ones it
   * requires.
   */
  private final Map<Class<? extends Module>, Binder> binders = Maps.newLinkedHashMap();
  private final List<Module> modules = Lists.newArrayList();
  /**
   * setInstance writes into this map after construction while lookups may run on other threads, so
   * it is a concurrent map.
   */
  private final Map<Key, Provider> providers = Maps.newConcurrentMap();
  /**
   * Maps each component class to its members injectors in binder order; it is filled only in the
   * constructor.
   */
  private final Map<Class, List<Initializer>> componentInjectors = Maps.newHashMap();
  /**
   * Holds the keys bound LESS_EAGER_ON_UI_THREAD, in binding order; the initializer from
   * getInitializer creates them.
   */
  private final List<Key> lessEagerKeys = Lists.newArrayList();

  /**
   * Builds the injector of the application from its modules, with the application as the base
   * context, and makes it the one {@link FbInjector#get} returns.
   */
  public static FbInjector create(Application application, List<? extends Module> modules) {
    // ContextModule comes first, so its bindings are merged before those of the caller's modules.
    ContextScope scope = new ContextScope(application);
    FbInjectorImpl injector = new FbInjectorImpl(scope, ImmutableList.<Module>builder()
        .add(new ContextModule(scope, application))
        .addAll(modules)
        .build());
    // The injector is published only after the constructor has finished. So while it is being
    // built, including eager creation and configureInjector, FbInjector.get still returns any
    // earlier injector or throws.
    setApplicationInjector(injector);
    return injector;
  }

  private FbInjectorImpl(ContextScope contextScope, List<Module> rootModules) {
    this.contextScope = contextScope;
    for (Module module : rootModules) {
      install(module);
    }

    Map<Class<? extends Annotation>, Scope> scopes = Maps.newHashMap();
    Map<Key, Binding> bindings = Maps.newLinkedHashMap();
    Map<Key, List<Key>> sets = Maps.newLinkedHashMap();
    for (Binder binder : binders.values()) {
      scopes.putAll(binder.getScopeMap());
      for (Binding binding : binder.getBindings()) {
        // When two bindings share a key and are both normal, or both default, the one from the
        // later binder in install order wins.
        Binding bound = bindings.get(binding.getKey());
        // A normal binding replaces a default one; a default one never replaces a normal one.
        if (bound == null || !binding.isDefaulted() || bound.isDefaulted()) {
          bindings.put(binding.getKey(), binding);
        }
      }
      // Set elements from all binders are joined per set key in binder order. A repeated element
      // key is kept here but yields an equal instance that the LinkedHashSet in setProvider holds
      // only once.
      for (Map.Entry<Key, List<Key>> set : binder.getSetBindings().entrySet()) {
        if (!sets.containsKey(set.getKey())) {
          sets.put(set.getKey(), Lists.<Key>newArrayList());
        }
        sets.get(set.getKey()).addAll(set.getValue());
      }
      // Members injectors are filed under the raw type of their key, so generic type arguments are
      // ignored when injectComponent looks them up.
      for (ProviderBinding binding : binder.getModuleBindings()) {
        Class component = binding.getKey().getTypeLiteral().getRawType();
        if (!componentInjectors.containsKey(component)) {
          componentInjectors.put(component, Lists.<Initializer>newArrayList());
        }
        componentInjectors.get(component).add(attach(binding.getProvider()));
      }
      // Each placeholder gets this injector now. Its get still fails until the providers map holds
      // its key, which happens in the loop below.
      for (KeyedProvider provider : binder.getProviderMap().values()) {
        provider.setInjector(this);
      }
    }

    List<Key> eagerKeys = Lists.newArrayList();
    for (Binding binding : bindings.values()) {
      // Every merged binding becomes a provider before the checks below, so hasKey there sees all
      // of them.
      providers.put(binding.getKey(), scoped(binding, scopes));
      if (binding.getEagerness() == EagerMode.EAGER) {
        eagerKeys.add(binding.getKey());
      } else if (binding.getEagerness() == EagerMode.LESS_EAGER_ON_UI_THREAD) {
        lessEagerKeys.add(binding.getKey());
      }
    }
    for (Map.Entry<Key, List<Key>> set : sets.entrySet()) {
      // Set providers are registered after the bindings. A binding of the same Set key made
      // directly by a module is overwritten by the collected set.
      providers.put(setKeyOf(set.getKey()), setProvider(set.getValue()));
    }

    // Required keys are checked only after every binder has been merged, so one module may require
    // a key that another binds.
    for (Binder binder : binders.values()) {
      for (Key key : binder.getRequiredKeys()) {
        if (!hasKey(key)) {
          throw new IllegalStateException("No binding for required " + key);
        }
      }
      // Eager keys a binder lists are created after those marked EAGER on a binding. An unbound
      // eager key makes getKeyProvider throw and stops construction.
      eagerKeys.addAll(binder.getEagerKeys());
    }
    for (Key key : eagerKeys) {
      // The instance is discarded. For a singleton this fills its cache; for an unscoped binding
      // it only builds one instance and drops it.
      getInstance(key);
    }
    // configureInjector runs last and in install order, so a module can look up anything bound,
    // including eager singletons already created.
    for (Module module : modules) {
      module.configureInjector(this);
    }
  }

  /**
   * Modules are identified by class. A second instance of the same class is ignored, however it
   * was configured.
   */
  private void install(Module module) {
    if (binders.containsKey(module.getClass())) {
      return;
    }
    Binder binder = new BinderImpl();
    // The binder is recorded before attach runs configure, so a module that requires itself,
    // directly or through others, ends the recursion.
    binders.put(module.getClass(), binder);
    modules.add(module);
    module.attach(binder);
    // Each module's dependencies are installed depth-first: first modules given as instances, then
    // module classes, then library classes.
    for (RequiredModule required : binder.getInstalledModules()) {
      install(required);
    }
    for (Class<? extends Module> moduleClass : binder.getModuleClasses()) {
      install(moduleClass);
    }
    for (Class<? extends Module> moduleClass : binder.getLibraryClasses()) {
      install(moduleClass);
    }
  }

  private void install(Class<? extends Module> moduleClass) {
    if (binders.containsKey(moduleClass)) {
      return;
    }
    try {
      // Needs a no-argument constructor; setAccessible lets it be private. Reflection failures are
      // rethrown unchecked.
      Constructor<? extends Module> constructor = moduleClass.getDeclaredConstructor();
      constructor.setAccessible(true);
      install(constructor.newInstance());
    } catch (ReflectiveOperationException e) {
      throw Throwables.propagate(e);
    }
  }

  /**
   * Gives a provider that looks things up the injector to look them up in.
   */
  private <T> T attach(T provider) {
    // A provider can be both Injectable and a KeyedProvider, so both checks run.
    if (provider instanceof Injectable) {
      ((Injectable) provider).attachInjector(this);
    }
    if (provider instanceof KeyedProvider) {
      ((KeyedProvider) provider).setInjector(this);
    }
    return provider;
  }

  /**
   * A binding without a scope returns its own provider, so each get makes whatever that provider
   * makes. Singleton is handled here. Any other scope must be bound by some binder, and a scope
   * from one binder applies to bindings from all binders; otherwise construction fails.
   */
  private Provider scoped(Binding binding, Map<Class<? extends Annotation>, Scope> scopes) {
    Provider provider = binding.getProvider();
    if (provider == null) {
      throw new IllegalStateException("Binding of " + binding.getKey() + " has no provider");
    }
    attach(provider);
    Class<? extends Annotation> scope = binding.getScope();
    if (scope == null) {
      return provider;
    }
    if (scope == Singleton.class) {
      return new SingletonProvider(provider);
    }
    if (!scopes.containsKey(scope)) {
      throw new IllegalStateException("No scope bound for " + scope.getName());
    }
    return scopes.get(scope).scope(binding.getKey(), provider);
  }

  /**
   * Each get builds a new unmodifiable set in element-key order, so equal instances appear once. A
   * missing element key fails only at that get, not during construction.
   */
  private Provider<Set> setProvider(final List<Key> elementKeys) {
    return () -> {
      Set elements = new LinkedHashSet();
      for (Key key : elementKeys) {
        elements.add(getInstance(key));
      }
      return Collections.unmodifiableSet(elements);
    };
  }

  /**
   * Creates the instance once, inside the singleton scope and with the application as the
   * current context, so that it captures nothing shorter-lived.
   */
  private final class SingletonProvider<T> implements Provider<T> {
    /**
     * The unscoped provider is called at most once successfully.
     */
    private final Provider<T> unscoped;
    /**
     * created is volatile and written after instance, so a reader that sees true also sees the
     * stored instance.
     */
    private volatile boolean created;
    private T instance;

    SingletonProvider(Provider<T> unscoped) {
      this.unscoped = unscoped;
    }

    @Override
    public T get() {
      // Double-checked locking: after the first successful creation, callers skip the lock.
      if (!created) {
        synchronized (this) {
          if (!created) {
            ScopeRegistry registry = ScopeRegistry.getInstance();
            // The Singleton scope is entered before the base context and left after it; the
            // finally blocks undo both even when creation throws.
            registry.enterScope(Singleton.class);
            try {
              contextScope.enterBaseContext();
              try {
                instance = unscoped.get();
                // created is set only after get returns, so if creation throws, the next call
                // tries again.
                created = true;
              } finally {
                contextScope.popContext();
              }
            } finally {
              registry.exitScope(Singleton.class);
            }
          }
        }
      }
      return instance;
    }
  }

  @Override
  public <T> Provider<T> getKeyProvider(Key<T> key) {
    // An unknown key throws instead of returning null, so every lookup through this injector
    // either succeeds or fails here.
    Provider<T> provider = providers.get(key);
    if (provider == null) {
      throw new IllegalArgumentException("No binding for " + key);
    }
    return provider;
  }

  @Override
  public <T> Provider<T> getProviderOf(Provider<T> provider) {
    // Here the provider is only attached to this injector and returned as it is; no scope is
    // applied.
    return attach(provider);
  }

  /**
   * Looks the key up only when the provider is first asked.
   */
  @Override
  public <T> Provider<T> getLazyKeyProvider(final Key<T> key) {
    // The key is looked up on every get rather than now, so it may be bound later through
    // setInstance.
    return () -> getKeyProvider(key).get();
  }

  @Override
  public <T> void setInstance(Class<T> clazz, final T instance) {
    // This replaces whatever provider the unannotated key had, including a scoped one. Later
    // lookups get exactly this instance, even when it is null.
    providers.put(Key.get(clazz), (Provider<T>) () -> instance);
  }

  @Override
  public <T> void injectComponent(Class<T> clazz, T instance) {
    // The lookup uses the exact class passed in, with no fallback to a superclass. A class with no
    // bound members injector throws.
    List<Initializer> injectors = componentInjectors.get(clazz);
    if (injectors == null) {
      throw new IllegalArgumentException("No members injector bound for " + clazz.getName());
    }
    for (Initializer injector : injectors) {
      injector.inject(instance);
    }
  }

  @Override
  public Map<Class<? extends Module>, Binder> getProviderMap() {
    // The view is unmodifiable, but it reflects the binders map; that map is filled only during
    // construction.
    return Collections.unmodifiableMap(binders);
  }

  @Override
  public FbInjector getInjectorRef() {
    return this;
  }

  @Override
  public boolean hasKey(Key<?> key) {
    return providers.containsKey(key);
  }

  /**
   * All bindings are served by this one injector.
   */
  @Override
  public FbInjector getModuleBinding(Class<? extends Module> moduleClass) {
    return this;
  }

  @Override
  public ProvidedInitializer getInitializer() {
    // Each run creates the less-eager keys in binding order. Running it again asks again, and
    // singletons then return their cached instances.
    return () -> {
      for (Key key : lessEagerKeys) {
        getInstance(key);
      }
    };
  }
}
