package com.facebook.location;

import java.util.concurrent.ExecutorService;

/**
 * In AbstractLocationPoller a poller can be started again after stop(), and setExecutor is
 * rejected while running.
 */
public interface LocationPoller {
  /**
   * Starts collecting. Fails if already running.
   *
   * The listener will be called on the executor submitted via setExecutor(), or on the default one.
   */
  void start(LocationRequest request, LocationPollerListener listener);

  /**
   * Call before start() to change the executor from the default.
   */
  void setExecutor(ExecutorService executor);

  /**
   * Stops collecting, if running.
   */
  void stop();
}
