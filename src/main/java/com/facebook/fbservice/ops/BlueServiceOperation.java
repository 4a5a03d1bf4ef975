/*
 * Keeps a type and bundle until start, which hands them to the registry and wraps the registry's
 * future in an OperationFuture. Each start call submits the operation again, so starting twice
 * runs it twice.
 */
package com.facebook.fbservice.ops;

import android.os.Bundle;

import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationQueueRegistry;
import com.facebook.fbservice.service.OperationType;

/**
 * An operation made by a {@link BlueServiceOperationFactory}.
 */
public final class BlueServiceOperation {
  private final OperationQueueRegistry registry;
  private final OperationType type;
  private final Bundle params;
  private boolean fireAndForget;

  BlueServiceOperation(OperationQueueRegistry registry, OperationType type, Bundle params) {
    this.registry = registry;
    this.type = type;
    this.params = params;
  }

  /** Nobody waits for this operation's outcome. */
  public BlueServiceOperation setFireAndForget() {
    fireAndForget = true;
    return this;
  }

  public OperationFuture start() {
    // The bundle is passed as given; OperationParams turns a null one into an empty Bundle.
    return new OperationFuture(registry.run(new OperationParams(type, params)));
  }
}
