/*
 * Answers connectivity questions from the system ConnectivityManager passed in.
 */
package com.facebook.device;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the device's connections.
 */
public class DeviceInfo {
  private final ConnectivityManager connectivityManager;

  public DeviceInfo(ConnectivityManager connectivityManager) {
    this.connectivityManager = connectivityManager;
  }

  /** True when the active network is a connected Wi-Fi network. */
  public boolean isWifiConnected() {
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    // getActiveNetworkInfo is null when there is no active network. A connected mobile network, or
    // a Wi-Fi network still connecting, also gives false.
    return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
  }
}
