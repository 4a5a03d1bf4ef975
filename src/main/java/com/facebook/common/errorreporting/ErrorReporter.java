package com.facebook.common.errorreporting;

import com.google.common.collect.Maps;

import java.util.Map;

import javax.inject.Provider;

/**
 * Gathers what the app's error reports carry: each registered supplier adds its data under its
 * key.
 */
public class ErrorReporter {
  private final Map<String, Provider<String>> dataSuppliers = Maps.newConcurrentMap();

  public void registerDataSupplier(String key, Provider<String> supplier) {
    dataSuppliers.put(key, supplier);
  }
}
