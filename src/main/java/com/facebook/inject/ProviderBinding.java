package com.facebook.inject;

import com.google.common.base.MoreObjects;
import com.google.inject.Key;

/**
 * Record of a multi-binding: a key and the {@link Initializer} applied to its instances.
 */
public final class ProviderBinding<T> {
  private Key<T> key;
  /**
   * An Initializer mutates instances it is handed; it does not create them.
   */
  private Initializer<T> provider;

  public Key<T> getKey() {
    return key;
  }

  public void setProvider(Initializer<T> provider) {
    this.provider = provider;
  }

  public void setKey(Key<T> key) {
    this.key = key;
  }

  public Initializer<T> getProvider() {
    return provider;
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
      .add("key", key)
      .add("provider", provider)
      .toString();
  }
}
