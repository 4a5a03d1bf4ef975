/*
 * Gives the injector a new, empty LocationDataFetcher on each get().
 */
package com.facebook.location;

import com.facebook.inject.AbstractProvider;

public final class LocationDataFetcherProvider extends AbstractProvider {
  @Override
  public Object get() {
    return new LocationDataFetcher();
  }
}
