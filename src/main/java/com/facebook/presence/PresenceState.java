/*
 * Immutable value that a presence update carries: a status, a TriState activity flag and a mobile
 * flag, all fixed at construction.
 */
package com.facebook.presence;

import com.facebook.common.util.TriState;

import javax.annotation.concurrent.Immutable;

/**
 * A user's presence as last heard: whether they are available, whether they are active (unset
 * when not told), and whether they are on a phone. Each update is a new state.
 */
@Immutable
public final class PresenceState {
  /** The state of a user whose presence was not heard. */
  public static final PresenceState UNKNOWN =
      new PresenceState(PresenceStatus.OFFLINE, TriState.UNSET, false);

  private final PresenceStatus status;
  private final TriState activeState;
  private final boolean onMobile;

  /**
   * No argument is checked, so a null status or activeState is kept as given and returned by the
   * getters.
   */
  public PresenceState(PresenceStatus status, TriState activeState, boolean onMobile) {
    this.status = status;
    this.activeState = activeState;
    this.onMobile = onMobile;
  }

  public PresenceStatus getStatus() {
    return status;
  }

  public TriState getActiveState() {
    return activeState;
  }

  public boolean isOnMobile() {
    return onMobile;
  }
}
