/*
 * Builds a new HttpConfig from the current preferences on every call, so a changed setting applies
 * to configs built afterwards.
 */
package com.facebook.http.config;

import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.Injectable;
import com.facebook.prefs.shared.FbSharedPreferences;

/**
 * The {@link HttpConfig} the settings give now: the sandbox, or the host of the server tier
 * (the tier name itself, "localhost" for the default tier).
 */
public final class HttpConfigProvider {
  private static final String DEFAULT_TIER = "default";

  private HttpConfigProvider() {
  }

  public static HttpConfig getInstance(Injectable injector) {
    FbSharedPreferences prefs = injector.getInstance(FbSharedPreferences.class);
    String tier = prefs.getString(HttpPrefKeys.WEB_SERVER_TIER, DEFAULT_TIER);
    // Any tier name other than "default" is used as the host unchanged. The sandbox is null when
    // unset, which HttpConfig treats as no sandbox.
    return new HttpConfig(prefs.getString(HttpPrefKeys.WEB_SANDBOX, null),
        DEFAULT_TIER.equals(tier) ? "localhost" : tier);
  }
}
