/*
 * Supplies LocationStatusManager to the injector, constructing a new, uncached instance on each
 * get call.
 */
package com.facebook.location;

import com.facebook.inject.AbstractProvider;

public final class LocationStatusManagerProvider extends AbstractProvider {
  @Override
  public Object get() {
    return new LocationStatusManager();
  }
}
