/*
 * The registry calls this on the queue's own thread and turns anything it throws into a
 * ServiceException.
 */
package com.facebook.fbservice.service;

/**
 * Runs the operations of the types it knows.
 */
public interface OperationHandler {
  OperationResult handleOperation(OperationParams params) throws Exception;
}
