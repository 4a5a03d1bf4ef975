/*
 * Binds one StorageStats instance, and a provider that builds DeviceInfo from the bound Context's
 * connectivity service.
 */
package com.facebook.device;

import android.content.Context;
import android.net.ConnectivityManager;

import com.facebook.common.storage.StorageStats;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.AbstractProvider;

/**
 * What the app reads of the device it runs on.
 */
public class DeviceModule extends AbstractModule {
  @Override
  protected void configure() {
    bind(StorageStats.class).toInstance(new StorageStats());
    bind(DeviceInfo.class).toProvider(new AbstractProvider() {
      @Override
      public Object get() {
        // Needs Context to be bound by another module. The system service is looked up each time
        // the provider is asked.
        return new DeviceInfo((ConnectivityManager) getInstanceOf(Context.class)
            .getSystemService(Context.CONNECTIVITY_SERVICE));
      }
    });
  }
}
