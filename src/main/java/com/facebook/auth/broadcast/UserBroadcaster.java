/*
 * Fans a logout out to the injected set of AuthListener. LoginStatus is one of them, and it then
 * runs the user-data cleaners.
 */
package com.facebook.auth.broadcast;

import com.facebook.auth.listener.AuthListener;
import com.facebook.inject.Injectable;

import java.util.Set;

/**
 * Tells every {@link AuthListener} that the user logged out.
 */
public class UserBroadcaster {
  private final Set<AuthListener> authListeners;

  public UserBroadcaster(Set<AuthListener> authListeners) {
    this.authListeners = authListeners;
  }

  public static UserBroadcaster getInstance(Injectable injector) {
    return new UserBroadcaster(injector.getSet(AuthListener.class));
  }

  public void broadcastLogout() {
    // Listeners are called in the set's iteration order, and an exception from one listener stops
    // the rest.
    for (AuthListener listener : authListeners) {
      listener.onLogout();
    }
  }
}
