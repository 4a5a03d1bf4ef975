/*
 * Binds nothing of its own; its configuration only declares HttpModule as required.
 */
package com.facebook.ui.media.fetch.modules;

import com.facebook.http.modules.HttpModule;
import com.facebook.inject.AbstractModule;

/**
 * Fetching media over the network, on the app's HTTP stack.
 */
public class MediaFetchModule extends AbstractModule {
  @Override
  protected void configure() {
    require(HttpModule.class);
  }
}
