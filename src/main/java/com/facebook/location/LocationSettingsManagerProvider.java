/*
 * Gives the injector a new, empty LocationSettingsManager on each get().
 */
package com.facebook.location;

import com.facebook.inject.AbstractProvider;

public final class LocationSettingsManagerProvider extends AbstractProvider {
  @Override
  public Object get() {
    return new LocationSettingsManager();
  }
}
