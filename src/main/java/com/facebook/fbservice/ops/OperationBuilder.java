/*
 * Wraps a single Operation: the listener goes on as its progress indicator, which works as
 * OperationProgressListener is a DialogProgressIndicator, and build starts it and wraps the
 * future. Each build starts the operation again.
 */
package com.facebook.fbservice.ops;

import android.os.Bundle;

import com.facebook.fbservice.service.OperationQueueRegistry;
import com.facebook.fbservice.service.OperationType;

/**
 * An operation made by a {@link ServiceOperationFactory}; {@link #build} starts it.
 */
public final class OperationBuilder {
  private final Operation operation;

  OperationBuilder(OperationQueueRegistry registry, OperationType type, Bundle params) {
    operation = new Operation(registry, type, params);
  }

  public OperationBuilder setProgressListener(OperationProgressListener progressListener) {
    operation.setProgressIndicator(progressListener);
    return this;
  }

  public OperationFuture build() {
    return new OperationFuture(operation.start());
  }
}
