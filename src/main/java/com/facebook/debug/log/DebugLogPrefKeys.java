/*
 * Preference keys of the logging settings, both under FB_ROOT's debug/log/ prefix.
 */
package com.facebook.debug.log;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * The internal settings of logging.
 */
public final class DebugLogPrefKeys {
  private static final PrefKey ROOT = SharedPrefKeys.FB_ROOT.extend("debug/log/");

  /** Whether the debug logs are kept. */
  public static final PrefKey DEBUG_LOGS_ENABLED = ROOT.extend("debug_logs_enabled");
  /** Whether DebugLog writes lines below INFO too. */
  public static final PrefKey VERBOSE_LOGGING = ROOT.extend("verbose_logging");

  /**
   * Private, since the class only holds constants.
   */
  private DebugLogPrefKeys() {
  }
}
