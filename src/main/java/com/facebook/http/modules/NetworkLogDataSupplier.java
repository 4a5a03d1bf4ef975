/*
 * Reads the log on each get, so a report sees the entries recorded up to that moment. Instances
 * come only from getInstance, which takes HttpDiagnostics from the injector.
 */
package com.facebook.http.modules;

import com.facebook.inject.FbInjector;

import javax.inject.Provider;

/**
 * Supplies the network log to error reports.
 */
final class NetworkLogDataSupplier implements Provider<String> {
  private final HttpDiagnostics diagnostics;

  private NetworkLogDataSupplier(HttpDiagnostics diagnostics) {
    this.diagnostics = diagnostics;
  }

  static NetworkLogDataSupplier getInstance(FbInjector injector) {
    return new NetworkLogDataSupplier(injector.getInstance(HttpDiagnostics.class));
  }

  @Override
  public String get() {
    return diagnostics.getNetworkLog();
  }
}
