package com.facebook.backgroundtasks;

import com.facebook.debug.log.DebugLog;
import com.facebook.fbservice.service.OperationResult;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.FutureCallback;

/**
 * The outcome of a background task that runs an operation: told of the operation's end, it
 * completes with whether the operation succeeded, and logs a failure under the task's tag.
 */
public class ResultFutureCallback extends AbstractFuture<BackgroundResult>
    implements FutureCallback<OperationResult> {
  private final Class<?> tag;

  public ResultFutureCallback(Class<?> tag) {
    this.tag = tag;
  }

  @Override
  public void onSuccess(OperationResult result) {
    set(new BackgroundResult(true));
  }

  @Override
  public void onFailure(Throwable throwable) {
    DebugLog.warn(tag, "Background task failed", throwable);
    set(new BackgroundResult(false));
  }
}
