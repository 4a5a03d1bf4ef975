/*
 * Gives the injector a new, empty LocationHistoryManager on each get().
 */
package com.facebook.location;

import com.facebook.inject.AbstractProvider;

public final class LocationHistoryManagerProvider extends AbstractProvider {
  @Override
  public Object get() {
    return new LocationHistoryManager();
  }
}
