package com.facebook.backgroundtasks;

/**
 * How a background task ended.
 */
public final class BackgroundResult {
  private final boolean succeeded;

  public BackgroundResult(boolean succeeded) {
    this.succeeded = succeeded;
  }

  public boolean isSucceeded() {
    return succeeded;
  }
}
