/*
 * Adapts the PresenceManager listener type to PresenceTextController, forwarding each change with
 * its user key; the controller itself filters by its current key.
 */
package com.facebook.orca.presence;

import com.facebook.presence.PresenceListener;
import com.facebook.presence.PresenceState;
import com.facebook.user.model.UserKey;

final class PresenceSubscriber extends PresenceListener {
  final PresenceTextController owner;

  PresenceSubscriber(PresenceTextController owner) {
    this.owner = owner;
  }

  @Override
  public final void onPresenceChanged(UserKey userKey, PresenceState presenceState) {
    owner.onPresenceChanged(userKey, presenceState);
  }
}
