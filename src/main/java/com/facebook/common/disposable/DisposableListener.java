package com.facebook.common.disposable;

/**
 * Represent a listener to be notified when a Disposable is disposed.
 *
 */
public interface DisposableListener {
  /**
   * This method is called by the {@code Disposable} it is
   * added to when that {@code Disposable} is disposed.
   */
  void onDisposed(Disposable disposable);
}
