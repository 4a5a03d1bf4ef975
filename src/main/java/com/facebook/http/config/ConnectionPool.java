/*
 * Bundles the connectivity service, a provider for the socket factory and the HTTP configuration.
 * Each is held as given for the object's lifetime, and the provider is not asked for a factory
 * during construction.
 */
package com.facebook.http.config;

import android.net.ConnectivityManager;

import org.apache.http.conn.scheme.SocketFactory;

import javax.inject.Provider;

/**
 * What a context's connections are made with: the network state, the https socket factory and
 * the server configuration.
 */
public class ConnectionPool {
  private final ConnectivityManager networkSettings;
  private final Provider<SocketFactory> socketFactoryProvider;
  private final HttpConfig httpConfig;

  public ConnectionPool(ConnectivityManager networkSettings,
      Provider<SocketFactory> socketFactoryProvider, HttpConfig httpConfig) {
    this.networkSettings = networkSettings;
    this.socketFactoryProvider = socketFactoryProvider;
    this.httpConfig = httpConfig;
  }
}
