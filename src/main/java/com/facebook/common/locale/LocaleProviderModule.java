/*
 * Binds Locale to the JVM's default locale, which LocaleProvider then reads through its injected
 * provider.
 */
package com.facebook.common.locale;

import com.facebook.inject.AbstractModule;

import java.util.Locale;

public class LocaleProviderModule extends AbstractModule {
  @Override
  protected void configure() {
    // The user may change the locale while the app runs, so each lookup reads it anew.
    bind(Locale.class).toProvider(Locale::getDefault);
  }
}
