/*
 * Contributes a performance-logging listener to the RequestListenerProvider set. Each
 * getListener() call returns a new PerformanceRequestListener built on the shared perf logger
 * factory and queue timing object.
 */
package com.facebook.http.modules;

import com.facebook.http.listener.RequestListener;
import com.facebook.http.listener.RequestListenerProvider;
import com.facebook.http.perflogger.PerformanceRequestListener;
import com.facebook.perf.PerfLoggerFactory;

/**
 * Factory for PerformanceRequestListener
 */
class SimpleRequestExecutorFactory implements RequestListenerProvider {

  private final PerfLoggerFactory session;
  private final QueueTiming executorConfig;

  public SimpleRequestExecutorFactory(
      PerfLoggerFactory session,
      QueueTiming executorConfig) {
    this.session = session;
    this.executorConfig = executorConfig;
  }

  @Override
  public final RequestListener getListener() {
    return new PerformanceRequestListener(session, executorConfig);
  }
}
