/*
 * Supplies a Boolean that is true exactly when the injected Product is FB4A, fixed for the
 * provider's lifetime.
 */
package com.facebook.orca.contacts.providers;

import com.facebook.config.application.Product;

import javax.inject.Inject;
import javax.inject.Provider;

public class Fb4aBuildProvider implements Provider {
  private final Product appType;

  @Inject
  public Fb4aBuildProvider(Product appType) {
    this.appType = appType;
  }

  private Boolean isFb4a() {
    return appType == Product.FB4A;
  }

  @Override
  public final Object get() {
    return isFb4a();
  }
}
