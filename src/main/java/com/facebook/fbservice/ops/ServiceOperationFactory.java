/*
 * Each operation is built on the one registry of the application and comes back unstarted as a
 * builder.
 */
package com.facebook.fbservice.ops;

import android.os.Bundle;

import com.facebook.fbservice.service.OperationQueueRegistry;
import com.facebook.fbservice.service.OperationType;
import com.facebook.inject.Injectable;

/**
 * Makes operations as {@link OperationBuilder}s, on the application's queues.
 */
public final class ServiceOperationFactory {
  private final OperationQueueRegistry registry;

  private ServiceOperationFactory(OperationQueueRegistry registry) {
    this.registry = registry;
  }

  public static ServiceOperationFactory getInstance(Injectable injector) {
    // The registry lookup goes up to the application injector, so factories built from any
    // injector of one application share its queues.
    return new ServiceOperationFactory(OperationQueueRegistry.getInstance(injector.getInjector()));
  }

  public OperationBuilder newOperation(OperationType type, Bundle params) {
    // Nothing runs until build is called on the returned builder.
    return new OperationBuilder(registry, type, params);
  }
}
