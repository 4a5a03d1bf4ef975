/*
 * Internal-settings checkbox stored under the debug/fps_enabled key below FB_ROOT, unchecked by
 * default.
 */
package com.facebook.debug.fps;

import android.content.Context;
import android.preference.CheckBoxPreference;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

/**
 * Internal setting: whether the frame rate is shown while debugging.
 */
public class FpsDebugPreference extends CheckBoxPreference {
  public static final PrefKey FPS_ENABLED = SharedPrefKeys.FB_ROOT.extend("debug/fps_enabled");

  public FpsDebugPreference(Context context) {
    super(context);
    // The checkbox persists to the same key string that code reading FPS_ENABLED looks up.
    setKey(FPS_ENABLED.getKey());
    setTitle("Show frame rate");
    setDefaultValue(false);
  }
}
