/*
 * Shows one stored experiment as a three-choice list row: use the original value, force enabled or
 * force disabled. getPersistedString and persistString store the choice as a boolean under the
 * name's override key, or as the absence of that key, rather than as the list's string. The
 * summary combines the base value for the row's type (gatekeeper pref, QuickExperiment adapter or
 * shared pref) with any override. It is refreshed on construction, on attach, after each write
 * and, for QuickExperiments, when the adapter refreshes.
 */
package com.facebook.experiments.settings;

import android.content.Context;

import com.facebook.abtest.qe.adapter.QuickExperimentAdapter;
import com.facebook.abtest.qe.adapter.QuickExperimentAdapterProvider;
import com.facebook.abtest.qe.adapter.QuickExperimentListener;
import com.facebook.common.util.StringUtil;
import com.facebook.experiments.store.ExperimentStore;
import com.facebook.experiments.store.ExperimentStoreProvider;
import com.facebook.experiments.store.ExperimentType;
import com.facebook.experiments.store.ExperimentValue;
import com.facebook.inject.FbInjector;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.PrefsEditor;
import com.facebook.widget.prefs.KeyedListPreference;

/**
 * Custom preference control for overriding Gatekeepers.
 */
public final class MultiprocessOverridePreference
    extends KeyedListPreference {
  private final String key;
  /**
   * Set only for QuickExperiment rows, and registered with the adapter so refreshes update the
   * summary.
   */
  private final QuickExperimentListener listener;
  private final ExperimentValue experimentValue;
  private final ExperimentType type;
  private final QuickExperimentAdapter qeAdapter;

  private final PrefKey overridePref;
  /**
   * Gatekeeper rows set only gatekeeperPref and QuickExperiment rows set neither, while every
   * other type sets only sharedPref; overridePref is always set.
   */
  private final PrefKey gatekeeperPref;
  private final PrefKey sharedPref;
  private final FbSharedPreferences prefs;

  public MultiprocessOverridePreference(Context context, String key) {
    super(context);
    this.key = key;
    FbInjector injector = FbInjector.get(context,
        MultiprocessModule.class);

    // Fetch state for this prefence.
    ExperimentStore experimentStore = ExperimentStoreProvider.getStore(injector);
    qeAdapter = (QuickExperimentAdapter) QuickExperimentAdapterProvider.getInstance(injector);
    prefs = injector.getInstanceOf(FbSharedPreferences.class);
    experimentValue = experimentStore.getValue(key);
    // Names missing from the store come back as Gatekeeper, so their row reads the gatekeeper
    // pref.
    type = experimentStore.getType(key);
    overridePref =
        MultiprocessOverrideKeys.getOverrideKey(key);
    if (type == ExperimentType.Gatekeeper) {
      gatekeeperPref =
          MultiprocessOverrideKeys.getGatekeeperKey(key);
      listener = null;
      sharedPref = null;
    } else if (type == ExperimentType.QuickExperiment) {
      gatekeeperPref = null;
      listener = new MultiprocessOverrideListener(this);
      qeAdapter.registerListener(listener);
      sharedPref = null;
    } else {
      gatekeeperPref = null;
      listener = null;
      sharedPref =
          MultiprocessOverrideKeys.getSharedPrefKey(key);
    }

    // Binding the list to the override key makes the list's reads and writes go through the two
    // overridden persistence methods on that key.
    setPrefKey(overridePref);
    setTitle(key);
    updateSummary();

    // Build list of options to override.
    OverrideState[] states = OverrideState.values();
    // Users see the titles, while the enum names are stored as values, so persistString can map
    // them back with valueOf.
    String[] entries = new String[states.length];
    String[] values = new String[states.length];
    for (int i = 0; i < states.length; i++) {
      entries[i] = states[i].getTitle();
      values[i] = states[i].name();
    }
    setEntries(entries);
    setEntryValues(values);
    // The default passed in is ignored, since getPersistedString derives the value from the
    // override pref alone.
    setValue(getPersistedString(OverrideState.UseOriginal.toString()));
  }

  /**
   * Example: a gatekeeper whose pref is true and whose override is false shows "Overridden to:
   * false (Gatekeeper: true)" followed by "Current state: false".
   */
  final void updateSummary() {
    boolean enabled = false;
    if (type == ExperimentType.Gatekeeper) {
      enabled = prefs.getBoolean(gatekeeperPref, false);
    } else if (type == ExperimentType.QuickExperiment) {
      enabled = qeAdapter.getExperiment(key).isEnabled();
    } else if (type == ExperimentType.SharedPreference) {
      enabled = prefs.getBoolean(sharedPref, false);
    }
    String status;
    boolean current = enabled;
    // Whenever the override key exists, it decides the current state, whatever the base value is.
    if (prefs.contains(overridePref)) {
      boolean overrideEnabled = prefs.getBoolean(overridePref, false);
      current = overrideEnabled;
      status = StringUtil.format("Overridden to: %s (%s: %s)",
          overrideEnabled, type, enabled);
    } else {
      status = StringUtil.format("%s: %s", type, enabled);
    }
    setSummary(status + "\nCurrent state: " + current);
  }

  @Override
  protected final String getPersistedString(String defaultReturnValue) {
    // Whether the key exists selects UseOriginal or an override, and its boolean selects enable or
    // disable.
    if (prefs.contains(overridePref)) {
      boolean enabled = prefs.getBoolean(overridePref, false);
      if (enabled) {
        return OverrideState.OverrideAsEnabled.toString();
      } else {
        return OverrideState.OverrideAsDisabled.toString();
      }
    } else {
      return OverrideState.UseOriginal.toString();
    }
  }

  @Override
  protected final void onAttachedToActivity() {
    super.onAttachedToActivity();
    // Recomputes the summary on each attach, so it reflects prefs written since construction.
    updateSummary();
  }

  @Override
  protected final boolean persistString(String value) {
    // valueOf throws IllegalArgumentException for any string that is not an enum name.
    OverrideState state = OverrideState.valueOf(value);
    PrefsEditor editor = prefs.edit();
    switch (state) {
      case UseOriginal:
        // Removing the key, rather than writing false, is what restores the original value, since
        // readers check contains() first.
        editor.remove(overridePref);
        break;
      case OverrideAsEnabled:
        editor.putBoolean(overridePref, true);
        break;
      case OverrideAsDisabled:
        editor.putBoolean(overridePref, false);
        break;
      default:
        throw new IllegalArgumentException("Unknown state: " + state);
    }
    editor.commit();
    // The summary is recomputed after the commit, and true reports the write as handled.
    updateSummary();
    return true;
  }
}
