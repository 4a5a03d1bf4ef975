package com.facebook.http.perflogger;

import java.io.IOException;

/**
 * Responsible for tracking the read lifecycle of the response stream
 * body. Note that its methods are mutually exclusive.
 *
 */
interface ResponseBodyListener {
  /**
   * Called at end of stream or on close, and never after onError.
   */
  public void onComplete();
  public void onError(IOException exception);
}
