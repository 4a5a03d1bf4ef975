/*
 * UserBroadcaster calls onLogout on every listener in the injected set.
 */
package com.facebook.auth.listener;

/**
 * Told when a user logs in and when the user logs out.
 */
public interface AuthListener {
  void onLogin();

  void onLogout();
}
