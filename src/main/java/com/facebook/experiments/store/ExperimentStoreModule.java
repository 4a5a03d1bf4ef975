/*
 * Injection module for the store package; its configure adds no bindings.
 */
package com.facebook.experiments.store;

import com.facebook.inject.AbstractModule;

public class ExperimentStoreModule extends AbstractModule {
  @Override
  protected final void configure() {
  }
}
