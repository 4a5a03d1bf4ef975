/*
 * Installs the locale and system-service modules, so that their bindings come along wherever this
 * module is installed.
 */
package com.facebook.messaging.ui.name;

import com.facebook.common.localejoin.LocaleModule;
import com.facebook.common.systemservice.SystemServiceModule;
import com.facebook.inject.BaseModule;

public class ThreadNameModule extends BaseModule {
  @Override
  protected final void configure() {
    install(LocaleModule.class);
    install(SystemServiceModule.class);
  }
}
