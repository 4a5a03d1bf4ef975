/*
 * Picks the scheme and host of API requests from two strings that are fixed at construction.
 */
package com.facebook.http.config;

import android.net.Uri;

import org.apache.http.HttpHost;

/**
 * Where the app's API server is: the sandbox that the internal settings name (host or
 * host:port, spoken to over plain http), or else the server of the configured tier.
 */
public class HttpConfig {
  private final String sandbox;
  private final String tierHost;

  public HttpConfig(String sandbox, String tierHost) {
    this.sandbox = sandbox;
    this.tierHost = tierHost;
  }

  /** The API base, to which request paths are appended. */
  public Uri.Builder getGraphUriBuilder() {
    // An empty sandbox counts as unset, so only a non-empty one switches to http. For example, a
    // null sandbox with tier host "localhost" gives scheme https and authority localhost.
    if (sandbox != null && !sandbox.isEmpty()) {
      // encodedAuthority keeps a host:port value as written, port included.
      return new Uri.Builder().scheme("http").encodedAuthority(sandbox);
    }
    return new Uri.Builder().scheme("https").encodedAuthority(tierHost);
  }

  /** No proxy is configured. */
  public HttpHost getProxy() {
    return null;
  }

  /** https uses the platform's socket factory. */
  public boolean shouldUseSystemSocketFactory() {
    return true;
  }
}
