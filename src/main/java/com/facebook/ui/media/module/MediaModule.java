/*
 * Binds nothing of its own; its configuration only declares SystemServiceModule as required.
 */
package com.facebook.ui.media.module;

import com.facebook.common.systemservice.SystemServiceModule;
import com.facebook.inject.AbstractModule;

/**
 * Media on the device, read through the system's services.
 */
public class MediaModule extends AbstractModule {
  @Override
  protected void configure() {
    require(SystemServiceModule.class);
  }
}
