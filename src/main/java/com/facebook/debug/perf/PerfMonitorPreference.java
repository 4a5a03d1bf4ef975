/*
 * Internal-settings checkbox persisted under debug/perf_monitor_enabled below FB_ROOT, unchecked
 * by default.
 */
package com.facebook.debug.perf;

import android.content.Context;
import android.preference.CheckBoxPreference;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * Internal setting: whether the performance markers are monitored while debugging.
 */
public class PerfMonitorPreference extends CheckBoxPreference {
  public static final PrefKey PERF_MONITOR_ENABLED =
      SharedPrefKeys.FB_ROOT.extend("debug/perf_monitor_enabled");

  public PerfMonitorPreference(Context context) {
    super(context);
    // This is the same key string that readers of PERF_MONITOR_ENABLED look up, so they see the
    // checkbox state.
    setKey(PERF_MONITOR_ENABLED.getKey());
    setTitle("Monitor performance");
    setDefaultValue(false);
  }
}
