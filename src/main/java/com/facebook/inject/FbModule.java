/*
 * A base for modules in which attach stores the binder and then runs configure once. All the
 * binding shortcuts write to that binder, so they work only from configure onward. The injector
 * merges what they record across modules and calls configureInjector after the merge. require and
 * requireModule both install a library module by class, while install records an eager module
 * class. bindValue records a default binding and bind a normal one. The bindMulti family adds
 * elements to the set under the element key.
 */
package com.facebook.inject;

import com.facebook.inject.binder.BindingBuilder;
import com.facebook.inject.binder.SetBindingBuilder;
import com.google.inject.Key;

import java.lang.annotation.Annotation;

/**
 * Base of the library modules: {@link #configure} records bindings through these shortcuts to the
 * binder the module is attached to.
 */
public abstract class FbModule implements LibraryModule {
  private Binder binder;

  /**
   * The binder must be stored before configure runs, because every shortcut reads it; until
   * attach, getBinder returns null.
   */
  @Override
  public final void attach(Binder binder) {
    this.binder = binder;
    configure();
  }

  protected abstract void configure();

  /**
   * Called once the injector exists, for modules that register with objects it serves.
   */
  @Override
  public void configureInjector(FbInjector injector) {
  }

  protected final Binder getBinder() {
    return binder;
  }

  /**
   * Installs the module class once, wherever it is required from.
   */
  protected final void require(Class<? extends LibraryModule> moduleClass) {
    binder.installLibrary(moduleClass);
  }

  protected final void requireModule(Class<? extends LibraryModule> moduleClass) {
    binder.installLibrary(moduleClass);
  }

  protected final void install(Class<? extends Module> moduleClass) {
    binder.installEagerModule(moduleClass);
  }

  protected final <T> BindingBuilder<T> bind(Class<T> clazz) {
    return binder.getBindingOf(clazz);
  }

  /**
   * A default binding, which a normal binding of the same key replaces.
   */
  protected final <T> BindingBuilder<T> bindValue(Class<T> clazz) {
    return binder.getLazyBinding(clazz);
  }

  protected final <T> SetBindingBuilder<T> bindMulti(Class<T> clazz) {
    // Elements from every module under this key are collected into one set, served under the
    // matching Set key.
    return new SetBindingBuilder<T>(binder, Key.get(clazz));
  }

  protected final <T> SetBindingBuilder<T> bindMulti(
      Class<T> clazz, Class<? extends Annotation> annotation) {
    return new SetBindingBuilder<T>(binder, Key.get(clazz, annotation));
  }

  /**
   * bindAnnotated, addAnnotated and both declareMultiBinding overloads are other names for
   * bindMulti.
   */
  protected final <T> SetBindingBuilder<T> bindAnnotated(
      Class<T> clazz, Class<? extends Annotation> annotation) {
    return bindMulti(clazz, annotation);
  }

  protected final <T> SetBindingBuilder<T> addAnnotated(
      Class<T> clazz, Class<? extends Annotation> annotation) {
    return bindMulti(clazz, annotation);
  }

  protected final <T> SetBindingBuilder<T> declareMultiBinding(Class<T> clazz) {
    return bindMulti(clazz);
  }

  protected final <T> SetBindingBuilder<T> declareMultiBinding(
      Class<T> clazz, Class<? extends Annotation> annotation) {
    return bindMulti(clazz, annotation);
  }

  /**
   * The injector refuses to start unless some module binds the class.
   */
  protected final <T> void requireBinding(Class<T> clazz) {
    // Only the unannotated key is required; an annotated binding of the class does not satisfy it.
    binder.requireKey(Key.get(clazz));
  }

  protected final <T> void requireMultiBinding(Class<T> clazz) {
    // Requires the Set key that FbInjectorImpl registers for collected elements, so the check
    // passes only once some module has contributed to that set.
    binder.requireKey(FbInjector.setKeyOf(Key.get(clazz)));
  }
}
