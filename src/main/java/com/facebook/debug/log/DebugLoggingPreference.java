/*
 * Checkbox that persists under VERBOSE_LOGGING and moves DebugLog's minimum level with its state.
 */
package com.facebook.debug.log;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.Log;

/**
 * Internal setting: whether DebugLog lets verbose and debug lines through.
 */
public class DebugLoggingPreference extends CheckBoxPreference {
  public DebugLoggingPreference(Context context) {
    super(context);
    setKey(DebugLogPrefKeys.VERBOSE_LOGGING.getKey());
    setTitle("Verbose logging");
    setSummary("Log lines below INFO too");
    setDefaultValue(false);
  }

  @Override
  public void setChecked(boolean checked) {
    super.setChecked(checked);
    // Checked sets VERBOSE, the lowest level, so isLoggable passes everything; unchecked returns
    // to the default INFO.
    DebugLog.setMinimumLevel(checked ? Log.VERBOSE : Log.INFO);
  }
}
