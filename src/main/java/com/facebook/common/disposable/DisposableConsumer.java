package com.facebook.common.disposable;

/**
 * Callback type for code that is handed a Disposable.
 */
public interface DisposableConsumer {
  /**
   * Callback that accepts a disposable object.
   */
  void accept(Disposable instance);
}
