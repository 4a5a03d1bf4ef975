package com.facebook.orca.contacts.picker;

import com.facebook.user.model.User;
import com.google.common.a.fe;

import javax.annotation.concurrent.Immutable;

/**
 * Holds the name and the built user list taken from a builder. It has no setters.
 */
@Immutable
public final class PickerSectionSnapshot {
  private String name;
  private fe<User> users;

  public PickerSectionSnapshot(PickerSectionSnapshotBuilder builder) {
    this.name = builder.name;
    this.users = builder.usersBuilder.b();
  }

  public final String getName() {
    return this.name;
  }

  public final fe<User> getUsers() {
    return this.users;
  }
}
