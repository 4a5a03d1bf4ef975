/*
 * Returns the same two gatekeeper names, as a fixed immutable set, on every call.
 */
package com.facebook.http.config;

import com.facebook.gk.GatekeeperSetProvider;
import com.google.common.collect.ImmutableSet;

/**
 * The gatekeepers the HTTP stack reads.
 */
public class HttpGatekeeperSetProvider implements GatekeeperSetProvider {
  @Override
  public ImmutableSet<String> getNames() {
    return ImmutableSet.of("fbandroid_ssl_cache_enabled", "fbandroid_reduced_socket_timeout");
  }
}
