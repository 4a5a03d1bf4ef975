/*
 * Callback handed the new DiveBarRowState when a row's state changes.
 */
package com.facebook.orca.contacts.divebar;

public interface RowStateListener {
  void onStateChanged(DiveBarRowState rowParams);
}
