/*
 * Forwards every preference change to the scheduler's refresh, without looking at which key
 * changed.
 */
package com.facebook.experiments.settings;

import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.PrefsChangeListener;

/**
 * Re-evaluates the scheduler when a gatekeeper, shared-preference or override key changes.
 */
final class ConfigChangeListener implements PrefsChangeListener {
  private final ExperimentApplyScheduler scheduler;

  ConfigChangeListener(ExperimentApplyScheduler scheduler) {
    this.scheduler = scheduler;
  }

  @Override
  public final void onSharedPreferenceChanged(PrefKey key) {
    scheduler.refresh();
  }
}
