/*
 * Reports the type of the device's active network, asking the ConnectivityManager on every call.
 */
package com.facebook.common.hardware;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.inject.Injectable;

/**
 * The kind of network the device is on.
 */
public class NetworkTypeTracker {
  private final ConnectivityManager connectivityManager;

  NetworkTypeTracker(ConnectivityManager connectivityManager) {
    this.connectivityManager = connectivityManager;
  }

  public static NetworkTypeTracker getInstance(Injectable injector) {
    return new NetworkTypeTracker((ConnectivityManager) injector.getInstance(Context.class)
        .getSystemService(Context.CONNECTIVITY_SERVICE));
  }

  /** The ConnectivityManager type of the active network, or -1 when there is none. */
  public int getNetworkType() {
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    // getActiveNetworkInfo returns null when there is no active network. That case maps to -1, so
    // callers never get a null. Any other type, such as ConnectivityManager.TYPE_WIFI, is returned
    // as it is.
    return info == null ? -1 : info.getType();
  }
}
