/*
 * Makes executors, each of which runs its work on its own newly started thread with the given
 * name.
 */
package com.facebook.common.executors;

public interface ThreadHandlerFactory {
  /**
   * An executor on a new thread of that name.
   */
  HandlerExecutor createExecutor(String threadName);
}
