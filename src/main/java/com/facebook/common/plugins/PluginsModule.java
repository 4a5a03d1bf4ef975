/*
 * Declares the Plugin multibinding, the set that other modules add their plugins to.
 */
package com.facebook.common.plugins;

import com.facebook.inject.AbstractModule;

public class PluginsModule extends AbstractModule {
  @Override
  protected void configure() {
    declareMultiBinding(Plugin.class);
  }
}
