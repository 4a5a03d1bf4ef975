/*
 * Injector module whose get() builds a new SystemLocationSource on each call, fetching the
 * LocationManager through the injector reference.
 */
package com.facebook.location;

import android.location.LocationManager;

import com.facebook.inject.ForwardingInjector;

public final class SystemLocationSourceModule extends ForwardingInjector {
  private SystemLocationSource createSource() {
    return new SystemLocationSource(
        getInjectorRef().getInstanceOf(
            LocationManager.class));
  }

  @Override
  public final Object get() {
    return this.createSource();
  }
}
