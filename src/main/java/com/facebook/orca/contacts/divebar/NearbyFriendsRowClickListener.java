/*
 * Forwards a click on the Nearby Friends row to the row's listener, together with the row's
 * current state. Both fields are read at click time, not when the listener is built.
 */
package com.facebook.orca.contacts.divebar;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Hands the row's state to its listener, when it has one, when the row is clicked.
 */
final class NearbyFriendsRowClickListener implements OnClickListener {
  private final NearbyFriendsRowView rowView;

  NearbyFriendsRowClickListener(NearbyFriendsRowView rowView) {
    this.rowView = rowView;
  }

  @Override
  public void onClick(View view) {
    // With no listener set, the click does nothing.
    if (rowView.listener != null) {
      rowView.listener.onStateChanged(rowView.state);
    }
  }
}
