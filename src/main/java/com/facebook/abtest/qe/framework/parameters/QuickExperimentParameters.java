/*
 * Wraps one experiment's JSON object and answers typed lookups, with defaults for names it lacks.
 */
package com.facebook.abtest.qe.framework.parameters;

import com.google.common.base.Optional;

import org.json.JSONObject;

/**
 * The parameters of an experiment as the last sync gave them.
 */
public class QuickExperimentParameters {
  private final JSONObject parameters;

  public QuickExperimentParameters(JSONObject parameters) {
    this.parameters = parameters;
  }

  /** The user is in the experiment when the sync gave it parameters for the user. */
  public boolean isInExperiment() {
    // The "{}" read for an experiment that was never synced gives false here.
    return parameters.length() > 0;
  }

  public boolean getBoolean(String name, boolean defaultValue) {
    // Returns defaultValue when the name is missing or org.json cannot read its value as a
    // boolean.
    return parameters.optBoolean(name, defaultValue);
  }

  /** The parameter's value as text, absent when the experiment gives none of that name. */
  public Optional<String> getParameter(String name) {
    // has() is checked first, so a missing name gives absent rather than a default text.
    return parameters.has(name)
        ? Optional.of(parameters.optString(name)) : Optional.<String>absent();
  }

  /** 0 when the experiment gives no number of that name. */
  public double getDouble(String name) {
    return parameters.optDouble(name, 0);
  }
}
