/*
 * Pairs a type and bundle with the registry that runs them. start submits them and, when an
 * indicator was set, shows it until the returned future completes. setProgressIndicator returns
 * this so it chains, and it only takes effect when set before start. Each start submits the
 * operation again.
 */
package com.facebook.fbservice.ops;

import android.os.Bundle;

import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationQueueRegistry;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * An operation made by an {@link OperationFactory}, ready to start on its queue.
 */
public class Operation {
  private final OperationQueueRegistry registry;
  private final OperationType type;
  private final Bundle bundle;
  private DialogProgressIndicator progressIndicator;

  Operation(OperationQueueRegistry registry, OperationType type, Bundle bundle) {
    this.registry = registry;
    this.type = type;
    this.bundle = bundle;
  }

  /** Shows this indicator while the operation runs. */
  public Operation setProgressIndicator(DialogProgressIndicator progressIndicator) {
    this.progressIndicator = progressIndicator;
    return this;
  }

  public ListenableFuture<OperationResult> start() {
    ListenableFuture<OperationResult> future = registry.run(new OperationParams(type, bundle));
    // The dialog is shown after submitting, so a fast operation can finish first; the listener
    // then still fires and dismisses it.
    if (progressIndicator != null) {
      progressIndicator.showUntilDone(future);
    }
    return future;
  }
}
