/*
 * Every Operation it makes shares one registry, the one of the injector's application, so all
 * operations of that application run on the same queues.
 */
package com.facebook.fbservice.ops;

import android.os.Bundle;

import com.facebook.fbservice.service.OperationQueueRegistry;
import com.facebook.fbservice.service.OperationType;
import com.facebook.inject.Injectable;

/**
 * Makes operations that run on the queues of the application's {@link OperationQueueRegistry}.
 */
public final class DefaultOperationFactory implements OperationFactory {
  private final OperationQueueRegistry registry;

  private DefaultOperationFactory(OperationQueueRegistry registry) {
    this.registry = registry;
  }

  public static DefaultOperationFactory getInstance(Injectable injector) {
    // Each call builds a new factory, but the registry lookup goes up to the application injector,
    // so all of them share one registry.
    return new DefaultOperationFactory(OperationQueueRegistry.getInstance(injector.getInjector()));
  }

  @Override
  public Operation newOperation(OperationType type, Bundle params) {
    // The operation is only built here; nothing runs until its start is called.
    return new Operation(registry, type, params);
  }
}
