/*
 * Immutable pair of timeouts, in milliseconds, fixed at construction. For example,
 * TimeoutConfigProvider's 10000 and 30000 mean 10 s to connect and 30 s to wait for data.
 */
package com.facebook.http.config;

/**
 * How long a request may wait to connect and for data, in milliseconds.
 */
public class TimeoutConfig {
  private final int connectionTimeout;
  private final int socketTimeout;

  public TimeoutConfig(int connectionTimeout, int socketTimeout) {
    this.connectionTimeout = connectionTimeout;
    this.socketTimeout = socketTimeout;
  }

  public int getConnectionTimeout() {
    return connectionTimeout;
  }

  public int getSocketTimeout() {
    return socketTimeout;
  }
}
