/*
 * A list preference that stores a TriState name under ReflexPrefs.PREFIX plus enabled, with a
 * reader that turns the stored name back into a TriState.
 */
package com.facebook.orca.prefs;

import android.content.Context;

import com.facebook.common.util.TriState;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.reflex.ReflexPrefs;
import com.facebook.widget.prefs.KeyedListPreference;

/**
 * Whether the app uses Reflex: on, off, or as the gatekeepers and the experiment decide.
 */
public class ReflexEnabledPreference extends KeyedListPreference {
  public static final PrefKey KEY = ReflexPrefs.PREFIX.extend("enabled");

  public ReflexEnabledPreference(Context context) {
    super(context);
    setPrefKey(KEY);
    setTitle("Use Reflex");
    setEntries(new CharSequence[] {"Default", "On", "Off"});
    // The values are the enum names, so what is stored round-trips through valueOf in getState.
    setEntryValues(new CharSequence[] {
        TriState.UNSET.name(), TriState.YES.name(), TriState.NO.name()});
    setDefaultValue(TriState.UNSET.name());
    setSummary("%s");
  }

  /** YES or NO when set here; UNSET leaves it to the gatekeepers and the experiment. */
  public static TriState getState(FbSharedPreferences prefs) {
    // An unset key falls back to UNSET; a stored string that is not a TriState name makes valueOf
    // throw IllegalArgumentException.
    return TriState.valueOf(prefs.getString(KEY, TriState.UNSET.name()));
  }
}
