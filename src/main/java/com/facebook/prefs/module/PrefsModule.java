/*
 * Installing this module leaves the injector's bindings unchanged, because configure is empty.
 */
package com.facebook.prefs.module;

import com.facebook.inject.AbstractModule;

/**
 * The preference stores other than the shared preferences; they are built from the shared
 * preferences on demand, so nothing is bound yet.
 */
public class PrefsModule extends AbstractModule {
  @Override
  protected void configure() {
  }
}
