/*
 * Creates AndroidHttpClient instances labelled with the injected user agent. Clients come either
 * from this injector's get() or from static helpers that take any Injectable, and every path
 * builds a new client per call.
 */
package com.facebook.http.modules;

import android.net.http.AndroidHttpClient;

import com.facebook.config.server.UserAgentProvider;
import com.facebook.inject.ForwardingInjector;
import com.facebook.inject.Injectable;
import com.facebook.inject.LazyProvider;
import com.facebook.inject.LazyProviders;

import javax.inject.Provider;

import org.apache.http.client.HttpClient;

public final class HttpClientProvider extends ForwardingInjector {

  private HttpClientProvider() {
  }

  public static HttpClient getHttpClient(Injectable injectable) {
    return createHttpClient(injectable);
  }

  /**
   * Wraps an HttpClientSupplier, whose get() creates another client through getHttpClient each
   * time it is called.
   */
  public static LazyProvider<HttpClient> getHttpClientProvider(Injectable injectable) {
    return LazyProviders.fromProvider(createHttpClientProvider(injectable));
  }

  private HttpClient createHttpClient() {
    String userAgent = UserAgentProvider.getInstance(this);
    return AndroidHttpClient.newInstance(userAgent);
  }

  private static HttpClient createHttpClient(Injectable injectable) {
    String userAgent = UserAgentProvider.getInstance(injectable);
    return AndroidHttpClient.newInstance(userAgent);
  }

  private static Provider<HttpClient> createHttpClientProvider(Injectable injectable) {
    return new HttpClientSupplier(injectable);
  }

  /**
   * Resolves the user agent through this injector, whereas the static variant resolves it through
   * the Injectable it is passed.
   */
  @Override
  public final Object get() {
    return createHttpClient();
  }

}
