/*
 * Picker row for the invite-friends entry, carrying only an optional InviteListener that stays
 * null with the no-argument constructor.
 */
package com.facebook.orca.contacts.picker;

import com.facebook.contacts.picker.ContactPickerRow;

public final class InviteFriendsRow implements ContactPickerRow {
  private InviteListener listener;

  public InviteFriendsRow() {
  }

  public InviteFriendsRow(InviteListener listener) {
    this.listener = listener;
  }

  public final InviteListener getListener() {
    return this.listener;
  }
}
