/*
 * Adapts the injector to javax.inject.Provider by holding the Injectable and passing it to
 * SingleLocationFuture.getInstance on every get().
 */
package com.facebook.location;

import com.facebook.inject.Injectable;

/**
 * Each get() builds a new future, since a future runs only once.
 */
final class SingleLocationFutureProvider implements javax.inject.Provider<SingleLocationFuture> {
  private final Injectable injector;

  SingleLocationFutureProvider(Injectable injector) {
    this.injector = injector;
  }

  @Override
  public SingleLocationFuture get() {
    return SingleLocationFuture.getInstance(injector);
  }
}
