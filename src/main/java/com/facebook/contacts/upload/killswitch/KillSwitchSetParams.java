/*
 * Carries the single flag that a request to set the contacts-upload kill switch sends.
 */
package com.facebook.contacts.upload.killswitch;

/**
 * The value to give the server's global switch of the contacts upload.
 */
public final class KillSwitchSetParams {
  public final boolean enabled;

  public KillSwitchSetParams(boolean enabled) {
    this.enabled = enabled;
  }
}
