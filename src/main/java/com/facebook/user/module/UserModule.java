/*
 * Requires the locale module, then binds a LocaleProvider and a Collator tagged
 * ForPrimaryCanonicalDecomposition; each call to the collator provider's get() builds a new
 * collator for the injected Locale.
 */
package com.facebook.user.module;

import com.facebook.common.locale.ForPrimaryCanonicalDecomposition;
import com.facebook.common.locale.LocaleProvider;
import com.facebook.common.localejoin.LocaleModule;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;

import java.text.Collator;
import java.util.Locale;

/**
 * Module for the users
 */
public class UserModule extends AbstractModule {
  @Override
  protected final void configure() {
    require(LocaleModule.class);
    bind(LocaleProvider.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new LocaleProvider(getClassProviderOf(Locale.class));
      }
    });
    bind(Collator.class).annotatedWith(ForPrimaryCanonicalDecomposition.class)
        .toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        Collator collator = Collator.getInstance(getInstanceOf(Locale.class));
        // Primary strength makes the collator compare base letters only, so differences in case
        // and accents usually produce equal collation keys.
        collator.setStrength(Collator.PRIMARY);
        collator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);
        return collator;
      }
    });
  }
}
