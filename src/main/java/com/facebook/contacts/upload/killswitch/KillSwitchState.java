/*
 * Holds the single flag read back for the contacts-upload kill switch.
 */
package com.facebook.contacts.upload.killswitch;

/**
 * The server's global switch of the contacts upload: off, no client uploads.
 */
public final class KillSwitchState {
  public final boolean enabled;

  public KillSwitchState(boolean enabled) {
    this.enabled = enabled;
  }
}
