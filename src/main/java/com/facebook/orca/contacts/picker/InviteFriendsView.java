/*
 * View for the invite-friends entry. It inflates its layout, finds the invite button and attaches
 * an InviteFriendsClickListener built on this view.
 */
package com.facebook.orca.contacts.picker;

import android.content.Context;
import android.widget.Button;

import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.widget.CustomViewGroup;

public final class InviteFriendsView extends CustomViewGroup {
  private final Button inviteButton;
  /**
   * Package-visible so the click listener can read it; setListener returns this so calls can be
   * chained.
   */
  InviteListener listener;

  public InviteFriendsView(Context context) {
    super(context, null, 0);
    setContentView(LayoutResourceIds.orca_contact_picker_invite_friends);
    this.inviteButton = (Button) getView(IdRes.invite_friends_button);
    this.inviteButton.setOnClickListener(new InviteFriendsClickListener(this));
  }

  public final InviteFriendsView setListener(InviteListener inviteListener) {
    this.listener = inviteListener;
    return this;
  }
}
