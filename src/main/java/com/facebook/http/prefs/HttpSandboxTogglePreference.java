/*
 * Checkbox whose state is never stored; it is recomputed from the sandbox setting on attach and
 * after every click.
 */
package com.facebook.http.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

/**
 * Internal setting: checked while a sandbox is set, so that the API server is the sandbox;
 * unchecking it clears the sandbox, and the server tier's host is used again.
 */
public class HttpSandboxTogglePreference extends CheckBoxPreference {
  public HttpSandboxTogglePreference(Context context) {
    super(context);
    // Not persistent, so the checkbox writes no value of its own.
    setPersistent(false);
    setTitle("Use the sandbox");
    setSummaryOn("Requests go to the sandbox; uncheck to use the server tier");
    setSummaryOff("Requests go to the server tier; set a sandbox to use one");
  }

  private boolean isSandboxSet() {
    String sandbox = getSharedPreferences().getString(HttpPrefKeys.WEB_SANDBOX.getKey(), null);
    return sandbox != null && !sandbox.isEmpty();
  }

  @Override
  protected void onAttachedToHierarchy(PreferenceManager preferenceManager) {
    super.onAttachedToHierarchy(preferenceManager);
    // Runs after super, since the shared preferences are reachable only once the preference is
    // attached to a manager.
    setChecked(isSandboxSet());
  }

  @Override
  protected void onClick() {
    // Replaces the usual toggle, so a click can only clear the sandbox, never set one. Checked
    // with a sandbox set, a click clears it and unchecks; unchecked with no sandbox, a click
    // leaves it unchecked.
    if (isChecked() && isSandboxSet()) {
      SharedPreferences.Editor editor = getSharedPreferences().edit();
      editor.remove(HttpPrefKeys.WEB_SANDBOX.getKey()).commit();
    }
    setChecked(isSandboxSet());
  }
}
