/*
 * Forwards a click on the invite button to the InviteFriendsView's listener, read at click time.
 * With no listener set, the click does nothing.
 */
package com.facebook.orca.contacts.picker;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Tells the invite listener of the view, when it has one, that the invite button was clicked.
 */
final class InviteFriendsClickListener implements OnClickListener {
  private final InviteFriendsView view;

  InviteFriendsClickListener(InviteFriendsView view) {
    this.view = view;
  }

  @Override
  public void onClick(View button) {
    if (view.listener != null) {
      view.listener.onInviteFriends();
    }
  }
}
