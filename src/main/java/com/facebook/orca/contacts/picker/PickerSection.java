/*
 * Holds the snapshot of one people-picker section, fixed at construction.
 */
package com.facebook.orca.contacts.picker;

/**
 * A section of the people picker, as its users stand now.
 */
public final class PickerSection {
  private final PickerSectionSnapshot snapshot;

  public PickerSection(PickerSectionSnapshot snapshot) {
    this.snapshot = snapshot;
  }

  public PickerSectionSnapshot getSnapshot() {
    return snapshot;
  }
}
