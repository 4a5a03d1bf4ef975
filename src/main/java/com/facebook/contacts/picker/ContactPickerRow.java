package com.facebook.contacts.picker;

/**
 * A row of the contact picker: a user, a group, or one of the picker's own rows.
 */
public interface ContactPickerRow {
}
