package com.facebook.orca.contacts.picker;

/**
 * Hears that the user asked to invite friends.
 */
public interface InviteListener {
  void onInviteFriends();
}
