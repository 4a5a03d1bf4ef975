/*
 * Every operation it makes shares one registry, the one of the injector's application, so
 * operations made through any injector of that application use the same queues.
 */
package com.facebook.fbservice.ops;

import android.os.Bundle;

import com.facebook.fbservice.service.OperationQueueRegistry;
import com.facebook.fbservice.service.OperationType;
import com.facebook.inject.Injectable;

/**
 * Makes blue-service operations on the application's queues.
 */
public final class DefaultBlueServiceOperationFactory implements BlueServiceOperationFactory {
  private final OperationQueueRegistry registry;

  private DefaultBlueServiceOperationFactory(OperationQueueRegistry registry) {
    this.registry = registry;
  }

  public static DefaultBlueServiceOperationFactory getInstance(Injectable injector) {
    // The registry lookup goes up to the application injector, so a child injector yields the same
    // registry, and every factory built here shares it.
    return new DefaultBlueServiceOperationFactory(
        OperationQueueRegistry.getInstance(injector.getInjector()));
  }

  @Override
  public BlueServiceOperation newInstance(OperationType type, Bundle params) {
    return new BlueServiceOperation(registry, type, params);
  }
}
