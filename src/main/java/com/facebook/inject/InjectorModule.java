package com.facebook.inject;

import com.facebook.inject.binder.BindingBuilder;
import com.facebook.inject.binder.GenericModuleBindingBuilder;
import com.facebook.inject.binder.KeyBindingBuilder;
import com.facebook.inject.binder.MultiBindingBuilder;
import com.google.inject.Key;

import java.lang.annotation.Annotation;

/**
 * Abstract base class for our implementations of {@link Module}s.
 *
 * <p> This class provides shortcuts to the {@link Binder} the module is attached to.
 */
public abstract class InjectorModule implements Module {
  /**
   * Null until attach runs; every shortcut below dereferences it, so calling one before attach
   * throws NullPointerException.
   */
  private Binder binder;

  /**
   * Package-private, so only classes in this package can extend this class directly.
   */
  InjectorModule() {
  }

  private <T> void requireKey(Key<T> key) {
    binder.requireKey(key);
  }

  /**
   * Creates a {@link BindingBuilder} for the given class.
   *
   * @see Binder#getBindingOf(Class)
   */
  protected final <T> BindingBuilder<T> bindingFor(Class<T> key) {
    return binder.getBindingOf(key);
  }

  /**
   * See {@link KeyBindingBuilder}.
   */
  protected final <T> KeyBindingBuilder<T> keyBindingFor(Key<T> key) {
    return binder.getKeyBindingOf(key);
  }

  /**
   * Installs a {@link RequiredModule} instance.
   *
   * @return The {@link GenericModuleBindingBuilder} for the given module
   *
   * @see Binder#installModule(RequiredModule)
   */
  protected final GenericModuleBindingBuilder moduleBinding(RequiredModule module) {
    return binder.installModule(module);
  }

  /**
   * Called from attach once the binder is set; all binding calls of a module belong here.
   */
  protected abstract void configure();

  /** {@inheritDoc} */
  @Override
  public void configureInjector(FbInjector injector) {
    // Hook point for subclasses; does nothing by default.
  }

  @Override
  public final void attach(Binder binder) {
    // Must be assigned before configure runs, since configure reaches the binder through the
    // shortcuts.
    this.binder = binder;
    configure();
  }

  protected final void bindScope(Class<? extends Annotation> scopeAnnotation, Scope scope) {
    binder.addScope(scopeAnnotation, scope);
  }

  /**
   * Only exposes the annotated key; no binding is created here.
   */
  protected final <T> void bindAnnotated(Class<T> clazz, Class<? extends Annotation> annotation) {
    binder.exposeKey(Key.get(clazz, annotation));
  }

  /**
   * Creates a defaulted {@link BindingBuilder} for the given class.
   *
   * @see Binder#getLazyBinding(Class)
   */
  protected final <T> BindingBuilder<T> defaultBindingFor(Class<T> clazz) {
    return binder.getLazyBinding(clazz);
  }

  protected final <T> KeyedProvider<T> getAnnotatedProvider(
      Class<T> clazz, Class<? extends Annotation> annotation) {
    return binder.getProviderFor(Key.get(clazz, annotation));
  }

  protected final <T> KeyBindingBuilder<T> getKeyBinding(Key<T> key) {
    return binder.getLazyKeyBinding(key);
  }

  /**
   * Return the binder.
   */
  protected final Binder getBinder() {
    return binder;
  }

  protected final <T> MultiBindingBuilder<T> getMultibinding(Class<T> interfaceClazz) {
    return binder.getMultiBinding(interfaceClazz);
  }

  /**
   * Records the annotated key as eager, not as exposed.
   */
  protected final <T> void exposeAnnotated(
      Class<T> clazz, Class<? extends Annotation> annotation) {
    binder.addEagerKey(Key.get(clazz, annotation));
  }

  /**
   * Request that the key of the given class is exposed.
   *
   * @param clazz The class whose key is exposed
   */
  protected final <T> void bindKeyOf(Class<T> clazz) {
    binder.exposeKey(Key.get(clazz));
  }

  /**
   * Return the provider for the given class.
   */
  protected final <T> KeyedProvider<T> getInstanceProvider(Class<T> parent) {
    return binder.getProviderForClass(parent);
  }

  /**
   * Request that the class is loaded eagerly.
   */
  protected final <T> void addEager(Class<T> clazz) {
    binder.addEagerClass(clazz);
  }

  /**
   * Mark the key of the class as required in the injector instance.
   */
  protected final <T> void markEagerKey(Class<T> clazz) {
    // Adds to the binder's required keys; the eager keys are left unchanged.
    requireKey(Key.get(clazz));
  }

  /**
   * Request that the module of the given class is installed.
   */
  protected final void installModule(Class<? extends Module> modClass) {
    binder.installEagerModule(modClass);
  }

  /**
   * Library modules are registered by class; BinderImpl.installModule throws for a LibraryModule
   * instance.
   */
  protected final GenericModuleBindingBuilder installLibrary(
      Class<? extends LibraryModule> modClass) {
    return binder.installLibrary(modClass);
  }
}
