/*
 * Holds a Provider rather than a Locale, so a caller can keep one instance and still see locale
 * changes. The injector builds it through @Inject.
 */
package com.facebook.common.locale;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Gives the app's current locale, read anew on each call from the bound {@link Locale}.
 */
public class LocaleProvider {
  private final Provider<Locale> localeProvider;

  @Inject
  public LocaleProvider(Provider<Locale> localeProvider) {
    this.localeProvider = localeProvider;
  }

  public Locale getLocale() {
    return localeProvider.get();
  }
}
