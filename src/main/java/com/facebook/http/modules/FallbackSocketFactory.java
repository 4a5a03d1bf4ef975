/*
 * Static, non-instantiable holder whose one method returns the HttpClient library's default SSL
 * socket factory on every call.
 */
package com.facebook.http.modules;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * The https socket factory used when the system's is turned off.
 */
final class FallbackSocketFactory {
  private FallbackSocketFactory() {
  }

  static SocketFactory getSocketFactory() {
    return SSLSocketFactory.getSocketFactory();
  }
}
