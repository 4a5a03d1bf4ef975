/*
 * Pairs a user with its picker section. The key is read from the section's snapshot on every call.
 */
package com.facebook.orca.contacts.picker;

import com.facebook.user.model.User;

/**
 * A user as an item of a section of the people picker; its key is the section's name.
 */
public final class PickerItem {
  private final PickerSection section;
  private final User user;

  public PickerItem(PickerSection section, User user) {
    this.section = section;
    this.user = user;
  }

  public String getKey() {
    return section.getSnapshot().getName();
  }

  public User getUser() {
    return user;
  }
}
