/*
 * Provider whose get builds a new InitializationRunner around the shared InitializationController,
 * resolved through this forwarding injector.
 */
package com.facebook.common.init;

import com.facebook.inject.ForwardingInjector;

public final class InitializationRunnerProvider
  extends ForwardingInjector 
{

  
  private InitializationRunner createRunner() {
    return new InitializationRunner(
      (InitializationController) InitializationController.getInstance(
        this));

  }
  
  @Override
  public final Object get() {
    return createRunner();
  }
  
}
