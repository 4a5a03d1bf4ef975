/*
 * Provider handed to ConnectionPool. It calls SocketFactoryModule.getSocketFactory with its stored
 * injector, so every get() repeats the selection and builds a new socket factory.
 */
package com.facebook.http.modules;

import com.facebook.inject.Injectable;

import javax.inject.Provider;

import org.apache.http.conn.scheme.SocketFactory;

public final class SocketFactorySupplier implements Provider {

  private final Injectable injector;

  SocketFactorySupplier(Injectable injector) {
    this.injector = injector;
  }

  private SocketFactory getSocketFactory() {
    return SocketFactoryModule.getSocketFactory(injector);
  }

  @Override
  public final Object get() {
    return getSocketFactory();
  }

}
