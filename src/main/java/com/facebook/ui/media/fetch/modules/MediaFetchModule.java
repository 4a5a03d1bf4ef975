package com.facebook.ui.media.fetch.modules;

import com.facebook.inject.AbstractModule;

/**
 * Fetching media over the network.
 */
public class MediaFetchModule extends AbstractModule {
  @Override
  protected void configure() {
  }
}
