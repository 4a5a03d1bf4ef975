/*
 * Holds a thread summary and two presence flags as one immutable row of the contact picker.
 * GroupsSource computes the flags from presence, while MessageSearchSource always passes false for
 * both.
 */
package com.facebook.orca.contacts.picker;

import com.facebook.contacts.picker.ContactPickerRow;
import com.facebook.messaging.model.threads.ThreadSummary;

/**
 * A thread in the contact picker: a group, or a thread found by the text of its messages.
 */
public class ContactPickerGroupRow implements ContactPickerRow {
  private final ThreadSummary threadSummary;
  /**
   * GroupsSource only sets this true when showPresenceIcon is true as well.
   */
  private final boolean online;
  private final boolean showPresenceIcon;

  /**
   * @param online whether someone else in the thread is active now
   * @param showPresenceIcon whether the row shows presence at all
   */
  public ContactPickerGroupRow(ThreadSummary threadSummary, boolean online,
      boolean showPresenceIcon) {
    this.threadSummary = threadSummary;
    this.online = online;
    this.showPresenceIcon = showPresenceIcon;
  }

  public ThreadSummary getThreadSummary() {
    return threadSummary;
  }

  public boolean isOnline() {
    return online;
  }

  public boolean shouldShowPresenceIcon() {
    return showPresenceIcon;
  }
}
