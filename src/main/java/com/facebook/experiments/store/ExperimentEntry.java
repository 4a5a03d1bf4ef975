package com.facebook.experiments.store;

/** Represents an entry in the ExperimentStore. */
final class ExperimentEntry {
  /**
   * Read directly by ExperimentStore; either field is null until assigned.
   */
  ExperimentType type;
  ExperimentValue value;
}
