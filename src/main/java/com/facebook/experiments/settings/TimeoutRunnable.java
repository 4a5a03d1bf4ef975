/*
 * Each run calls onTimeout on the scheduler it was built with; it holds no other state, so running
 * it twice reports the timeout twice.
 */
package com.facebook.experiments.settings;

/**
 * Scheduled when the screen goes off; tells the scheduler that it stayed off long enough.
 */
final class TimeoutRunnable implements Runnable {
  private final ExperimentApplyScheduler scheduler;

  TimeoutRunnable(ExperimentApplyScheduler scheduler) {
    this.scheduler = scheduler;
  }

  @Override
  public final void run() {
    scheduler.onTimeout();
  }
}
