package com.facebook.fbservice.service;

/**
 * The {@link OperationHandler} bound to a queue, under the queue's annotation, that runs the
 * operations registered on that queue.
 */
public interface ServiceHandler extends OperationHandler {
}
