/*
 * Constant preference keys, each extended from one "http/" root under FB_ROOT, so all HTTP
 * settings share a prefix.
 */
package com.facebook.http.prefs;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * The internal settings of the HTTP stack.
 */
public final class HttpPrefKeys {
  private static final PrefKey HTTP_ROOT = SharedPrefKeys.FB_ROOT.extend("http/");

  public static final PrefKey PHP_PROFILING = HTTP_ROOT.extend("php_profiling");
  public static final PrefKey TEAK_PROFILING = HTTP_ROOT.extend("teak_profiling");
  public static final PrefKey WIREHOG_PROFILING = HTTP_ROOT.extend("wirehog_profiling");
  /**
   * Read by HttpConfigProvider, which treats an absent value as the "default" tier and so uses
   * localhost.
   */
  public static final PrefKey WEB_SERVER_TIER = HTTP_ROOT.extend("web_server_tier");
  /** The API server to use instead of the tier's, as host or host:port. */
  public static final PrefKey WEB_SANDBOX = HTTP_ROOT.extend("web_sandbox");

  private HttpPrefKeys() {
  }
}
