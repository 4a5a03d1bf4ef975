/*
 * Creates a ConnectionPool from network settings, HTTP config and a socket factory provider.
 * Through SocketFactorySupplier, each get() on that provider builds a fresh socket factory.
 */
package com.facebook.http.modules;

import com.facebook.http.config.ConnectionPool;
import com.facebook.http.config.HttpConfigProvider;
import com.facebook.inject.ForwardingInjector;

final class ConnectionPoolProvider extends ForwardingInjector {

  private ConnectionPool createConnectionPool() {
    return new ConnectionPool(
        NetworkSettingsProvider.getInstance(this),
        SocketFactoryModule.getSocketFactoryProvider(this),
        HttpConfigProvider.getInstance(this));
  }

  @Override
  public final Object get() {
    return createConnectionPool();
  }

}
