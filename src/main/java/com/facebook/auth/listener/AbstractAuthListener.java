/*
 * Gives empty login and logout methods, so a listener overrides only what it needs.
 */
package com.facebook.auth.listener;

public abstract class AbstractAuthListener implements AuthListener {
  @Override
  public void onLogin() {
  }

  @Override
  public void onLogout() {
  }
}
