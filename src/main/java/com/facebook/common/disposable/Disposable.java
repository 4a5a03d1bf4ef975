package com.facebook.common.disposable;

/**
 * Interface for disposable objects.
 */
public interface Disposable extends DisposedState {
  /**
   * Idempotently dispose the Disposable.
   */
  void dispose();

  /**
   * Add a listener to this Disposable.
   * If the instance is already disposed, the listener is notified immediately.
   *
   * @param listener The listener to be notified when this instance is disposed.
   */
  void addListener(DisposableListener listener);
}
