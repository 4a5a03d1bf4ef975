/*
 * Lists the presence experiments, each carrying the fixed quick-experiment name used when
 * registering its specification.
 */
package com.facebook.messenger.neue.availability.presence;

public enum PresenceMode {
  NO_PRESENCE("messenger_neue_presence_none_11_11"),
  PRESENCE_EVERYWHERE("messenger_neue_presence_everywhere_11_11"),
  LAST_ACTIVE("messenger_neue_presence_lastactive_11_11");

  private final String experimentName;

  PresenceMode(String experimentName) {
    this.experimentName = experimentName;
  }

  public final String getExperimentName() {
    return this.experimentName;
  }
}
