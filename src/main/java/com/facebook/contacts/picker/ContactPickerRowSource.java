/*
 * A user row has CONTACTS until a source sets otherwise.
 */
package com.facebook.contacts.picker;

/**
 * Where a user row came from: the list of contacts, or the suggestions for a typed query.
 */
public enum ContactPickerRowSource {
  CONTACTS,
  AUTO_COMPLETE
}
