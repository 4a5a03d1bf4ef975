/*
 * A LocationSource over the system LocationManager, which is injected through the constructor and
 * kept in a final field.
 */
package com.facebook.location;

import android.location.LocationManager;

import javax.annotation.concurrent.ThreadSafe;
import javax.inject.Inject;

/**
 * LocationSource implementation backed by the system LocationManager.
 */
@ThreadSafe
class SystemLocationSource implements LocationSource {
  private final LocationManager locationManager;

  @Inject
  public SystemLocationSource(LocationManager locationManager) {
    this.locationManager = locationManager;
  }

}
