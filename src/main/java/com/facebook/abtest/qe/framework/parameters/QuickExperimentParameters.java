package com.facebook.abtest.qe.framework.parameters;

import org.json.JSONObject;

/**
 * The parameters of an experiment as the last sync gave them.
 */
public class QuickExperimentParameters {
  private final JSONObject parameters;

  public QuickExperimentParameters(JSONObject parameters) {
    this.parameters = parameters;
  }

  public boolean getBoolean(String name, boolean defaultValue) {
    return parameters.optBoolean(name, defaultValue);
  }

  /** 0 when the experiment gives no number of that name. */
  public double getDouble(String name) {
    return parameters.optDouble(name, 0);
  }
}
