/*
 * Receives the user's answer to a request made through ConfirmableActivity.
 */
package com.facebook.orca.confirmation;

/**
 * Told whether the user confirmed leaving the current screen.
 */
public interface ConfirmationCallback {
  void onResult(boolean confirmed);
}
