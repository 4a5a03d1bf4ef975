/*
 * success() always returns one shared instance with null data, while success(data) makes a new
 * instance on every call, even for null data, so results cannot be told apart by identity.
 */
package com.facebook.fbservice.service;

/**
 * What a successful operation gives back, with the data its handler returned, if any.
 */
public final class OperationResult {
  private static final OperationResult SUCCESS = new OperationResult(null);

  private final Object resultData;

  private OperationResult(Object resultData) {
    this.resultData = resultData;
  }

  public static OperationResult success() {
    return SUCCESS;
  }

  public static OperationResult success(Object resultData) {
    return new OperationResult(resultData);
  }

  public Object getResultData() {
    return resultData;
  }
}
