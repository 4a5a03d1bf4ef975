package com.facebook.inject;

import com.google.common.base.MoreObjects;
import com.google.inject.Key;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

/**
 * Object summarizing a binding to a provider.
 */
public final class Binding<T> {
  private Key<T> key;
  private Provider<? extends T> provider;
  private Provider<? extends T> defaultProvider;
  private Class<? extends Annotation> scope;
  /**
   * NONE unless setEagerness is called.
   */
  private EagerMode eagerness = EagerMode.NONE;
  private boolean defaulted;
  private List<Class<? extends Annotation>> scopeAnnotations;

  /**
   * Get the key for the binding.
   */
  public Key<T> getKey() {
    return key;
  }

  public void setEagerness(EagerMode eagerness) {
    this.eagerness = eagerness;
  }

  public void setKey(Key<T> key) {
    this.key = key;
  }

  public void setScope(Class<? extends Annotation> scope) {
    this.scope = scope;
  }

  public void setProvider(Provider<? extends T> provider) {
    this.provider = provider;
  }

  /**
   * Get the provider for the binding.
   */
  public Provider<? extends T> getProvider() {
    return provider;
  }

  public void setDefaultProvider(Provider<? extends T> defaultProvider) {
    this.defaultProvider = defaultProvider;
  }

  /**
   * Get the scope annotation for the binding.
   */
  public Class<? extends Annotation> getScope() {
    return scope;
  }

  public EagerMode getEagerness() {
    return eagerness;
  }

  /**
   * Return true if the binding is defaulted.
   */
  public boolean isDefaulted() {
    return defaulted;
  }

  /**
   * Switch the binding into the defaulted state.
   */
  public void markDefaulted() {
    // One-way: nothing in this class clears the flag again.
    defaulted = true;
  }

  public List<Class<? extends Annotation>> getScopeAnnotations() {
    // An immutable empty list while scopeAnnotations is unset, so callers must not add to the
    // result.
    return (scopeAnnotations != null) ? scopeAnnotations : Collections.emptyList();
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
      .add("key", key)
      .add("provider", provider)
      .add("scope", scope)
      .add("eager", eagerness)
      .add("default", defaulted)
      .toString();
  }
}
