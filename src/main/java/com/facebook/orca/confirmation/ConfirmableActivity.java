/*
 * Lets an activity ask to confirm leaving, answering through a callback.
 */
package com.facebook.orca.confirmation;

/**
 * An activity that asks the user before it is left (for example with a draft not yet sent).
 */
public interface ConfirmableActivity {
  void requestConfirmation(ConfirmationCallback callback);
}
