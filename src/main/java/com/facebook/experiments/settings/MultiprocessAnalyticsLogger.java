/*
 * Reports multiprocess experiments to analytics under "multiprocess_experiment". toJson emits one
 * field per stored experiment name, and hasPendingData returns false after walking the names.
 */
package com.facebook.experiments.settings;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.experiments.store.ExperimentStore;
import com.facebook.experiments.store.ExperimentValue;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import javax.inject.Inject;

/**
 * Logs the values of multiprocess experiments.
 */
class MultiprocessAnalyticsLogger implements AnalyticsLogger {
  private final ExperimentStore store;

  @Inject
  public MultiprocessAnalyticsLogger(ExperimentStore store) {
    this.store = store;
  }

  @Override
  public final String getName() {
    return "multiprocess_experiment";
  }

  @Override
  public final boolean hasPendingData() {
    for (String name : store.getNames()) {
      ExperimentValue value = store.getValue(name);
    }
    return false;
  }

  @Override
  public final JsonNode toJson() {
    ObjectNode data = new ObjectNode(JsonNodeFactory.instance);
    for (String name : store.getNames()) {
      ExperimentValue value = store.getValue(name);
      // Every name maps to false whatever its value; names A and B give {"A":false,"B":false}.
      data.put(name, false);
    }
    return data;
  }

}
