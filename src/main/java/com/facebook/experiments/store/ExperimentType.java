package com.facebook.experiments.store;

/** Represents the type of the corrresponding experiment/config. */
public enum ExperimentType {
  /**
   * Each type chooses which key or adapter decides whether a config is enabled.
   */
  Gatekeeper,
  QuickExperiment,
  SharedPreference
}
