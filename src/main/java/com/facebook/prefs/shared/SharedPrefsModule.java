/*
 * Binds FbSharedPreferences as a singleton built once from the injector's Context, so every
 * consumer shares one wrapper and one set of listeners.
 */
package com.facebook.prefs.shared;

import android.content.Context;

import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;

public class SharedPrefsModule extends AbstractModule {
  @Override
  protected void configure() {
    bind(FbSharedPreferences.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        return new FbSharedPreferences(getInstanceOf(Context.class));
      }
    }).asSingleton();
  }
}
