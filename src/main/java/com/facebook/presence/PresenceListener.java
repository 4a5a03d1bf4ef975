/*
 * Subclasses receive the user's key and the new PresenceState each time PresenceManager records an
 * update.
 */
package com.facebook.presence;

import com.facebook.user.model.UserKey;

/**
 * Hears the presence of a user change, on the UI thread.
 */
public abstract class PresenceListener {
  public abstract void onPresenceChanged(UserKey userKey, PresenceState presenceState);
}
