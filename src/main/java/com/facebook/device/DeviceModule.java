package com.facebook.device;

import com.facebook.common.storage.StorageStats;
import com.facebook.inject.AbstractModule;

/**
 * What the app reads of the device it runs on.
 */
public class DeviceModule extends AbstractModule {
  @Override
  protected void configure() {
    bind(StorageStats.class).toInstance(new StorageStats());
  }
}
