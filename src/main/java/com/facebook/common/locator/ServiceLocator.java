package com.facebook.common.locator;

/**
 * Object used to find instances of the given types.
 */
public interface ServiceLocator {

  <T> T getInstance(final Class<? extends T> type);

}
