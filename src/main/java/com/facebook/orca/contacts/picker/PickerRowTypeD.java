/*
 * Stateless marker row kind; PickerRowTypes keeps its one shared instance.
 */
package com.facebook.orca.contacts.picker;

import com.facebook.contacts.picker.ContactPickerRow;

final class PickerRowTypeD implements ContactPickerRow {
}
