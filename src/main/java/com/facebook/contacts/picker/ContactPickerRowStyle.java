/*
 * A user row has ONE_LINE until a source sets another style.
 */
package com.facebook.contacts.picker;

/**
 * How a user row is laid out, which decides its badge and presence.
 */
public enum ContactPickerRowStyle {
  ONE_LINE,
  TWO_LINE,
  MESSENGER_TAB,
  FACEBOOK_TAB,
  NEUE_PICKER,
  NEUE_PICKER_WITH_PRESENCE
}
