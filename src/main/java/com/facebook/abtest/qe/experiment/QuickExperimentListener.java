/*
 * The config is whatever the experiment's parser returned, passed on as an Object.
 */
package com.facebook.abtest.qe.experiment;

/**
 * Told the configuration of a {@link QuickExperiment} each time a sync stores the experiments.
 */
public interface QuickExperimentListener {
  void onExperimentChanged(Object config);
}
