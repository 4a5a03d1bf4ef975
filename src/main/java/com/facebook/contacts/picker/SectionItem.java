package com.facebook.contacts.picker;

/**
 * Something the contact picker lists and a {@code ContactPickerListener} is told was chosen.
 */
public interface SectionItem {
}
