/*
 * Named list of users taken from a PickerSectionSnapshotBuilder. The constructor copies the
 * builder's name and builds the Guava list once, so users added to the builder afterwards do not
 * appear here.
 */
package com.facebook.orca.contacts.picker;

import com.facebook.user.model.User;
import com.google.common.collect.ImmutableList;

import javax.annotation.concurrent.Immutable;

@Immutable
public final class PickerSectionSnapshot {
  private String name;
  private ImmutableList<User> users;

  public PickerSectionSnapshot(PickerSectionSnapshotBuilder builder) {
    this.name = builder.name;
    this.users = builder.usersBuilder.build();
  }

  public final String getName() {
    return this.name;
  }

  public final ImmutableList<User> getUsers() {
    return this.users;
  }
}
