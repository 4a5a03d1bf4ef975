/*
 * Injection module whose configure step requires LocaleProviderModule and then fetches the binder,
 * declaring no bindings itself.
 */
package com.facebook.common.localejoin;

import com.facebook.common.locale.LocaleProviderModule;
import com.facebook.inject.AbstractModule;

public class LocaleModule extends AbstractModule {
  @Override
  protected final void configure() {
    require(LocaleProviderModule.class);
    getBinder();
  }
}
