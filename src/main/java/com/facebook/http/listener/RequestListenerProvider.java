package com.facebook.http.listener;

import javax.annotation.Nullable;

/**
 * Callers must handle a null listener.
 */
public interface RequestListenerProvider {
  /**
   * Returns the listener to notify, or null if there is none.
   */
  @Nullable
  public RequestListener getListener();
}
