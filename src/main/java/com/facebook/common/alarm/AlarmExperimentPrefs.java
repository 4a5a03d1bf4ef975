/*
 * Keeps the alarm-fix on/off flag both in memory, as a TriState, and in shared preferences.
 * setFixEnabled updates the cached value at once and queues a FixEnabledWriter, which stores the
 * boolean once the preferences are initialized. isFixEnabled reads the stored value only while the
 * cache is still UNSET and the preferences are ready. logExperiment queues an ExperimentLogger
 * that marks EXPERIMENT_LOGGED_PREF true. getInstance builds one shared instance under the class
 * lock.
 */
package com.facebook.common.alarm;

import com.facebook.common.util.TriState;
import com.facebook.inject.ContextScope;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.ScopeRegistry;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Contains experiment and experiment configuration data for the AlarmManager fix.
 */
@Singleton
public class AlarmExperimentPrefs {

  /**
   * ExperimentLogger writes this key as true, and FixPrefsListener is registered to hear its
   * changes.
   */
  public static final PrefKey EXPERIMENT_LOGGED_PREF =
      SharedPrefKeys.ROOT.extend("alarm_manager_experiment_logged");

  /**
   * Package-private so that FixEnabledWriter can write it.
   */
  static final PrefKey FIX_ENABLED_PREF =
      SharedPrefKeys.ROOT.extend("alarm_manager_fix_enabled");

  private static AlarmExperimentPrefs instance;

  /**
   * UNSET means nothing has been set or read yet; once it holds a value, the stored preference is
   * never read again.
   */
  private TriState fixEnabled = TriState.UNSET;
  /**
   * Package-private so the queued Runnables can reach the preferences.
   */
  final FbSharedPreferences prefs;

  @Inject
  public AlarmExperimentPrefs(FbSharedPreferences prefs) {
    this.prefs = prefs;
  }

  /**
   * The scopes are exited in finally blocks, in the reverse order of entry. If creation throws,
   * instance stays null and the next call tries again.
   */
  public static AlarmExperimentPrefs getInstance(InjectorLike injectable) {
    synchronized (AlarmExperimentPrefs.class) {
      if (instance == null) {
        ScopeRegistry scopes = ScopeRegistry.get();
        scopes.enterScope(Singleton.class);
        try {
          ContextScope contextScope = injectable.getInstance(ContextScope.class);
          contextScope.enter();
          try {
            instance = createInstance(injectable.getScopeAwareInjector());
          } finally {
            contextScope.exit();
          }
        } finally {
          scopes.exitScope(Singleton.class);
        }
      }
    }
    return instance;
  }

  private static AlarmExperimentPrefs createInstance(InjectorLike injectable) {
    return new AlarmExperimentPrefs(injectable.getInstance(FbSharedPreferences.class));
  }

  public final void setFixEnabled(boolean enabled) {
    synchronized (this) {
      fixEnabled = TriState.valueOf(enabled);
      prefs.runWhenInitialized(new FixEnabledWriter(this, enabled));
    }
  }

  /**
   * If the preferences are not yet initialized and nothing was set, this returns false without
   * caching, so a later call can still pick up the stored value.
   */
  public final boolean isFixEnabled() {
    boolean enabled;
    synchronized (this) {
      // Lazily read the stored value once the preferences are available.
      if (fixEnabled == TriState.UNSET && prefs.isInitialized()) {
        fixEnabled = prefs.getTriState(FIX_ENABLED_PREF);
      }
      enabled = fixEnabled.asBoolean(false);
    }
    return enabled;
  }

  public final void logExperiment() {
    prefs.runWhenInitialized(new ExperimentLogger(this));
  }
}
