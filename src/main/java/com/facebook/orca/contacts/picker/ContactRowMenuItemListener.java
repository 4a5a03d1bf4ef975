/*
 * Forwards a popup item click to the menu handler held by the creating click listener. It passes
 * the row captured when the menu opened, and returns the handler's result as whether the click was
 * consumed.
 */
package com.facebook.orca.contacts.picker;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.facebook.contacts.picker.ContactPickerUserRow;

final class ContactRowMenuItemListener implements PopupMenu.OnMenuItemClickListener {
  final ContactPickerUserRow contactRow;
  final ContactRowMenuClickListener clickListener;

  ContactRowMenuItemListener(ContactRowMenuClickListener contactRowMenuClickListener, ContactPickerUserRow contactRow) {
    this.clickListener = contactRowMenuClickListener;
    this.contactRow = contactRow;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem menuItem) {
    return this.clickListener.menuHandler.onMenuItemClick(menuItem, this.contactRow);
  }
}
