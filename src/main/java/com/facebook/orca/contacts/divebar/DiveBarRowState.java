/*
 * Pairs a row state type with an optional user list; instances are made only through the three
 * factories, each fixing the type.
 */
package com.facebook.orca.contacts.divebar;

import com.facebook.user.model.User;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * State of the Nearby Friends row in the Dive Bar.
 */
@Immutable
public final class DiveBarRowState {
  public final DiveBarRowStateType state;
  /**
   * Non-null only when built by ofUsers; loading and upsell store null, so readers must check the
   * type before touching the list.
   */
  @Nullable
  public final ImmutableList<User> users;

  private DiveBarRowState(DiveBarRowStateType state, ImmutableList<User> users) {
    this.state = state;
    this.users = users;
  }

  public static DiveBarRowState loading() {
    return new DiveBarRowState(DiveBarRowStateType.LOADING, null);
  }

  public static DiveBarRowState upsell() {
    return new DiveBarRowState(DiveBarRowStateType.UPSELL, null);
  }

  /**
   * Does not reject a null list; NearbyFriendsRowView asserts non-null when it renders a LIST
   * state.
   */
  public static DiveBarRowState ofUsers(ImmutableList<User> users) {
    return new DiveBarRowState(DiveBarRowStateType.LIST, users);
  }
}
