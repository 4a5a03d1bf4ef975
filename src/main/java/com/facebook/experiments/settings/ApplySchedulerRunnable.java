/*
 * Wraps the scheduler's listener registration in a Runnable, so it can run once shared preferences
 * finish initializing.
 */
package com.facebook.experiments.settings;

final class ApplySchedulerRunnable implements Runnable {
  final ExperimentApplyScheduler scheduler;

  ApplySchedulerRunnable(ExperimentApplyScheduler scheduler) {
    this.scheduler = scheduler;
  }

  @Override
  public final void run() {
    scheduler.registerListeners();
  }
}
