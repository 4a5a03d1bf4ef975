/*
 * Adapts the static HttpConfigProvider.getInstance lookup into a javax.inject Provider by
 * capturing the injector in a lambda.
 */
package com.facebook.config.server;

import com.facebook.http.config.HttpConfig;
import com.facebook.http.config.HttpConfigProvider;
import com.facebook.inject.Injectable;

import javax.inject.Provider;

/**
 * Providers of the server settings, read again from the preferences on each get.
 */
public final class ServerConfigProviders {
  private ServerConfigProviders() {
  }

  public static Provider<HttpConfig> getHttpConfigProvider(final Injectable injectable) {
    return () -> HttpConfigProvider.getInstance(injectable);
  }
}
