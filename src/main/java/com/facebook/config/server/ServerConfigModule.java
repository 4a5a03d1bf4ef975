/*
 * Configures nothing itself; it only requires SharedPrefsModule to be installed.
 */
package com.facebook.config.server;

import com.facebook.inject.AbstractModule;
import com.facebook.prefs.shared.SharedPrefsModule;

/**
 * The server settings are read from the shared preferences.
 */
public class ServerConfigModule extends AbstractModule {
  @Override
  protected void configure() {
    require(SharedPrefsModule.class);
  }
}
