package com.facebook.inject;

import javax.inject.Provider;

/**
 * A provider that asks its source once, on the first get, and returns that instance after.
 */
public interface LazyProvider<T> extends Provider<T> {
}
