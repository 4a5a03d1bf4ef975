/*
 * Enum of the scheduler's four apply states, read by ExperimentApplyScheduler.
 */
package com.facebook.experiments.settings;

/**
 * The states of ExperimentApplyScheduler, from nothing to apply to restarting the app.
 */
enum ExperimentApplyState {
  NOT_SCHEDULED,
  WAITING_SCREEN_OFF,
  WAITING_SCREEN_OFF_TIMEOUT,
  APPLYING
}
