/*
 * getInstance returns a new wrapper on every call and ignores the injector; wrap returns the very
 * factory it was given.
 */
package com.facebook.ssl;

import com.facebook.inject.Injectable;

import org.apache.http.conn.scheme.SocketFactory;

/**
 * Prepares the https socket factory the app's connections use.
 */
public class SslSocketFactoryWrapper {
  public static SslSocketFactoryWrapper getInstance(Injectable injector) {
    return new SslSocketFactoryWrapper();
  }

  /** The platform factory verifies hosts and certificates itself, so it is used as it is. */
  public SocketFactory wrap(SocketFactory socketFactory) {
    return socketFactory;
  }
}
