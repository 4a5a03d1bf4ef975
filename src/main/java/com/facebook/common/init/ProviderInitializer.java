package com.facebook.common.init;

import com.facebook.inject.ProvidedInitializer;

/**
 * A ModuleInitializer that delegates to the initializer provided by the injector.
 */
class ProviderInitializer implements ModuleInitializer {

  final InitializationModule module;

  private ProvidedInitializer provider;

  public ProviderInitializer(InitializationModule module, ProvidedInitializer provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Delegates each call to the ProvidedInitializer taken from the injector when this object was
   * built.
   */
  @Override
  public final void initialize() {
    provider.initialize();
  }
}
