/*
 * Maps a user to the display name shown for it in the Nearby Friends row, as a Guava Function.
 */
package com.facebook.orca.contacts.divebar;

import com.facebook.user.model.User;
import com.google.common.base.Function;

/**
 * The name the Nearby Friends row shows of a user.
 */
final class UserNameFunction implements Function<User, String> {
  UserNameFunction(NearbyFriendsRowView rowView) {
  }

  @Override
  public String apply(User user) {
    // A null user throws NullPointerException here.
    return user.getDisplayName();
  }
}
