/*
 * Wraps a provider so that the first get calls it and later gets return the stored value. get is
 * synchronized, so threads racing on the first call still call the source once.
 */
package com.facebook.inject;

import javax.inject.Provider;

public final class LazyProviders {
  private LazyProviders() {
  }

  public static <T> LazyProvider<T> fromProvider(final Provider<T> provider) {
    return new LazyProvider<T>() {
      private boolean done;
      private T value;

      @Override
      public synchronized T get() {
        if (!done) {
          value = provider.get();
          // A flag is used rather than a null check, so a null result is also stored. If the
          // source throws, the flag stays false and the next get tries again.
          done = true;
        }
        return value;
      }
    };
  }
}
