package com.facebook.common.disposable;

/**
 * Hold the disposed state of an instance.
 */
public interface DisposedState {
  /**
   * Return true if the instance is disposed
   * and return false otherwise.
   */
  boolean isDisposed();
}
