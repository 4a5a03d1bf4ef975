/*
 * Provider that defers to HttpClientProvider.getHttpClient with the stored injector, so it builds
 * a new AndroidHttpClient on every get().
 */
package com.facebook.http.modules;

import com.facebook.inject.Injectable;

import javax.inject.Provider;

import org.apache.http.client.HttpClient;

public final class HttpClientSupplier implements Provider {

  private final Injectable injector;

  HttpClientSupplier(Injectable injector) {
    this.injector = injector;
  }

  private HttpClient getHttpClient() {
    return HttpClientProvider.getHttpClient(injector);
  }

  @Override
  public final Object get() {
    return getHttpClient();
  }

}
