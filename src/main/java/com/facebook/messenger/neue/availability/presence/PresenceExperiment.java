package com.facebook.messenger.neue.availability.presence;

import com.facebook.abtest.qe.framework.config.ExperimentConfigParser;
import com.facebook.abtest.qe.framework.parameters.ExperimentParameters;

public abstract class PresenceExperiment implements ExperimentConfigParser {
  private final PresenceMode experiment;

  public PresenceExperiment(PresenceMode experiment) {
    this.experiment = experiment;
  }

  /**
   * "active_tab" is read twice: once for whether it is present at all, once as a boolean
   * defaulting to true. The other flags default to false.
   */
  private static PresenceState createState(ExperimentParameters parameters) {
    return new PresenceState(parameters.getString("active_tab", null) != null,
      parameters.getBoolean("active_tab", true),
      parameters.getBoolean("presence_everywhere", false),
      parameters.getBoolean("last_active_on_msgr", false));
  }

  @Override
  public final Object parse(ExperimentParameters config) {
    return createState(config);
  }
}
