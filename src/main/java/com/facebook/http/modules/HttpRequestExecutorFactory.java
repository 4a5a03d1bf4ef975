/*
 * Contributes to the RequestListenerProvider set: each getListener() call returns a new
 * HttpRequestExecutor. All executors are built from the same connection source, request factory,
 * clock and diagnostics object.
 */
package com.facebook.http.modules;

import com.facebook.common.time.Clock;
import com.facebook.http.listener.RequestListener;
import com.facebook.http.listener.RequestListenerProvider;

/**
 * Factory for HttpRequestExecutor
 */
class HttpRequestExecutorFactory implements RequestListenerProvider {

  private final ConnectionSource connectionSource;
  private final HttpRequestFactory requestFactory;
  private final Clock clock;
  /**
   * Holds the HttpDiagnostics instance under this name, and it is passed to every executor
   * created.
   */
  private final HttpDiagnostics wakeLock;

  public HttpRequestExecutorFactory(
      ConnectionSource connectionSource,
      HttpRequestFactory requestFactory,
      Clock clock,
      HttpDiagnostics wakeLock) {
    this.connectionSource = connectionSource;
    this.requestFactory = requestFactory;
    this.clock = clock;
    this.wakeLock = wakeLock;
  }

  @Override
  public final RequestListener getListener() {
    return new HttpRequestExecutor(connectionSource, requestFactory, clock, wakeLock);
  }

}
