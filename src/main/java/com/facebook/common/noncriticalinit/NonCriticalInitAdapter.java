/*
 * Initializer that marks the shared NonCriticalInitializer as initialized when run; the runner
 * executes such Initializers only after every after-UI ModuleInitializer.
 */
package com.facebook.common.noncriticalinit;

import com.facebook.common.init.Initializer;

import javax.inject.Inject;

class NonCriticalInitAdapter implements Initializer {

  private final NonCriticalInitializer initializer;

  @Inject
  public NonCriticalInitAdapter(
      NonCriticalInitializer initializer) {
    this.initializer = initializer;
  }

  @Override
  public final void initialize() {
    initializer.markInitialized();
  }
}
