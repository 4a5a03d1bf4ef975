/*
 * Passes QuickExperiment refresh events on to its preference so the summary is recomputed; change
 * events do nothing here.
 */
package com.facebook.experiments.settings;

import com.facebook.abtest.qe.adapter.QuickExperimentListener;

/**
 * Custom listener to receive changes to QuickExperiment config values.
 */
final class MultiprocessOverrideListener implements QuickExperimentListener {
  final MultiprocessOverridePreference preference;

  MultiprocessOverrideListener(MultiprocessOverridePreference preference) {
    this.preference = preference;
  }

  @Override
  public final void onExperimentChanged() {
  }

  @Override
  public final void onExperimentRefreshed() {
    preference.updateSummary();
  }
}
