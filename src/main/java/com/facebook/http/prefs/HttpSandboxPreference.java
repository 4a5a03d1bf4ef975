/*
 * Text field preference stored under the sandbox key. An empty entry counts as no sandbox both in
 * HttpConfig and in the toggle.
 */
package com.facebook.http.prefs;

import android.content.Context;
import android.preference.EditTextPreference;

/**
 * Internal setting: the API server to use, as host or host:port.
 */
public class HttpSandboxPreference extends EditTextPreference {
  public HttpSandboxPreference(Context context) {
    super(context);
    setKey(HttpPrefKeys.WEB_SANDBOX.toString());
    setTitle("Sandbox");
    setDialogTitle("Sandbox (host or host:port)");
  }
}
