/*
 * Collects a name and an ordered list of users, then hands the builder itself to
 * PickerSectionSnapshot.
 */
package com.facebook.orca.contacts.picker;

import com.facebook.user.model.User;
import com.google.common.collect.ImmutableList;

/**
 * Gathers the name and users of a {@link PickerSectionSnapshot}.
 */
public final class PickerSectionSnapshotBuilder {
  String name;
  final ImmutableList.Builder<User> usersBuilder = ImmutableList.builder();

  /**
   * Calling this again replaces the name. addUser only appends, duplicates included.
   */
  public PickerSectionSnapshotBuilder setName(String name) {
    this.name = name;
    return this;
  }

  public PickerSectionSnapshotBuilder addUser(User user) {
    usersBuilder.add(user);
    return this;
  }

  public PickerSectionSnapshot build() {
    return new PickerSectionSnapshot(this);
  }
}
