package com.facebook.experiments.store;

/** Represents an experiment/config */
public interface ExperimentValue {
}
