/*
 * An immutable value holding four presence experiment flags, fixed at construction and read
 * through its getters.
 */
package com.facebook.messenger.neue.availability.presence;

/**
 * What a presence experiment decides: whether the user is in one at all, and whether presence
 * shows on the active tab, everywhere, and as last-active times in Messenger.
 */
public final class PresenceState {
  /**
   * Whether experiment data existed when this state was built, as passed to the constructor.
   */
  private final boolean hasExperimentData;
  private final boolean activeTab;
  private final boolean presenceEverywhere;
  private final boolean lastActiveOnMessenger;

  public PresenceState(boolean hasExperimentData, boolean activeTab, boolean presenceEverywhere,
      boolean lastActiveOnMessenger) {
    this.hasExperimentData = hasExperimentData;
    this.activeTab = activeTab;
    this.presenceEverywhere = presenceEverywhere;
    this.lastActiveOnMessenger = lastActiveOnMessenger;
  }

  public boolean hasExperimentData() {
    return hasExperimentData;
  }

  /** Presence is shown when the active tab is. */
  public boolean isPresenceEnabled() {
    return activeTab;
  }
}
