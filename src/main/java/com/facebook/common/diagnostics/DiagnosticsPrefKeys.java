/*
 * Defines preference keys under a diagnostics/ branch of the shared root; each key extends ROOT,
 * so they all share that prefix.
 */
package com.facebook.common.diagnostics;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * The internal settings of the app's diagnostics.
 */
public final class DiagnosticsPrefKeys {
  private static final PrefKey ROOT = SharedPrefKeys.FB_ROOT.extend("diagnostics/");

  /** Whether the network log may be read. */
  public static final PrefKey NET_LOG_ACCESS = ROOT.extend("net_log_access");

  private DiagnosticsPrefKeys() {
  }
}
