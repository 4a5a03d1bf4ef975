package com.facebook.experiments.store;

/**
 * Default ExperimentValue to return when no value is found. This class should not be dependent on
 * any experiment implementation.
 */
final class NullExperimentValue implements ExperimentValue {
  /**
   * One instance per store is returned for every unknown name.
   */
  NullExperimentValue() { }
}
