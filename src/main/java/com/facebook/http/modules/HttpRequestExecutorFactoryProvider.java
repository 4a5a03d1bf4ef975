/*
 * Assembles the HttpRequestExecutorFactory from the injector's connection source, request factory,
 * clock and HttpDiagnostics. HttpModule binds it as a singleton, so one factory is shared.
 */
package com.facebook.http.modules;

import com.facebook.common.time.ClockProvider;
import com.facebook.inject.ForwardingInjector;

final class HttpRequestExecutorFactoryProvider extends ForwardingInjector {

  private HttpRequestExecutorFactory createFactory() {
    return new HttpRequestExecutorFactory(
        ConnectionSource.getInstance(this),
        HttpRequestFactory.getInstance(this),
        ClockProvider.getInstance(this),
        getInstanceOf(HttpDiagnostics.class));
  }

  @Override
  public final Object get() {
    return createFactory();
  }

}
