/*
 * Writes one debug log line per call with the caller's name, the experiment's name and its enabled
 * value. It stores nothing and changes no experiment.
 */
package com.facebook.abtest.qe.sync;

import com.facebook.abtest.qe.adapter.QuickExperimentAdapter;
import com.facebook.debug.log.DebugLog;

/**
 * Records that a caller depends on an experiment's current value, as the controller records an
 * exposure.
 */
public class QuickExperimentSyncer {
  public void syncExperiment(QuickExperimentAdapter.Experiment experiment, String callerName) {
    DebugLog.info(QuickExperimentSyncer.class, "%s syncs %s (enabled: %s)",
        callerName, experiment.getName(), experiment.isEnabled());
  }
}
