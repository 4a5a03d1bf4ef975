/*
 * Keys under "/fb_android/mqtt/" that hold the push connection's overrides; ROOT stays private, so
 * callers reach only the two named keys.
 */
package com.facebook.push.mqtt.prefs;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * The internal settings of the push connection: its server tier, or a sandbox host.
 */
public final class MqttPrefKeys {
  private static final PrefKey ROOT = SharedPrefKeys.FB_ROOT.extend("mqtt/");

  public static final PrefKey SERVER_TIER = ROOT.extend("server_tier");
  public static final PrefKey SANDBOX = ROOT.extend("sandbox");

  private MqttPrefKeys() {
  }
}
