/*
 * Forwards every future method to the registry's future and adds nothing, so listeners, get and
 * cancel act on the running operation itself; only this package can make one.
 */
package com.facebook.fbservice.ops;

import com.facebook.fbservice.service.OperationResult;
import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * The outcome of a started operation.
 */
public final class OperationFuture
    extends ForwardingListenableFuture.SimpleForwardingListenableFuture<OperationResult> {
  OperationFuture(ListenableFuture<OperationResult> delegate) {
    super(delegate);
  }
}
