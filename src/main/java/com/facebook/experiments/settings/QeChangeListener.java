/*
 * Both listener events lead to the same refresh call on the scheduler given at construction, so a
 * change and a refresh are handled alike and the listener keeps no state of its own.
 */
package com.facebook.experiments.settings;

import com.facebook.abtest.qe.adapter.QuickExperimentListener;

/**
 * Re-evaluates the scheduler when the QuickExperiments change or are refreshed.
 */
final class QeChangeListener implements QuickExperimentListener {
  private final ExperimentApplyScheduler scheduler;

  QeChangeListener(ExperimentApplyScheduler scheduler) {
    this.scheduler = scheduler;
  }

  @Override
  public final void onExperimentChanged() {
    scheduler.refresh();
  }

  @Override
  public final void onExperimentRefreshed() {
    scheduler.refresh();
  }
}
