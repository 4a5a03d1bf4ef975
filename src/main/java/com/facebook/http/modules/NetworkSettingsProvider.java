/*
 * Static helper that looks up the connectivity system service from the injected Context and casts
 * it to ConnectivityManager; nothing is cached between calls.
 */
package com.facebook.http.modules;

import android.content.Context;
import android.net.ConnectivityManager;

import com.facebook.inject.Injectable;

/**
 * The device's network settings.
 */
final class NetworkSettingsProvider {
  private NetworkSettingsProvider() {
  }

  static ConnectivityManager getInstance(Injectable injector) {
    return (ConnectivityManager) injector.getInstance(Context.class)
        .getSystemService(Context.CONNECTIVITY_SERVICE);
  }
}
