/*
 * Base parser for the presence experiments, turning quick-experiment parameters into a
 * PresenceState.
 */
package com.facebook.messenger.neue.availability.presence;

import com.facebook.abtest.qe.framework.common.QuickExperimentParser;
import com.facebook.abtest.qe.framework.parameters.QuickExperimentParameters;

public abstract class PresenceExperiment implements QuickExperimentParser {
  private final PresenceMode experiment;

  public PresenceExperiment(PresenceMode experiment) {
    this.experiment = experiment;
  }

  /**
   * The first argument records whether active_tab was sent at all. Missing flags default to true,
   * false and false, the same values as the selector's fallback state.
   */
  private static PresenceState createState(QuickExperimentParameters parameters) {
    return new PresenceState(parameters.getParameter("active_tab").isPresent(),
      parameters.getBoolean("active_tab", true),
      parameters.getBoolean("presence_everywhere", false),
      parameters.getBoolean("last_active_on_msgr", false));
  }

  @Override
  public final Object parse(QuickExperimentParameters config) {
    return createState(config);
  }
}
