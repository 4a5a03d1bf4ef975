/*
 * Receives each new presence state that PresenceTextController accepts for its tracked user.
 */
package com.facebook.orca.presence;

import com.facebook.presence.PresenceState;

public abstract class PresenceCallback {
  public abstract void onPresenceChanged(PresenceState presenceState);
}
