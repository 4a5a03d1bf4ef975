/*
 * Opens a popup menu anchored on the clicked view for a user picker row. The row's menu handler
 * fills the menu and is notified just before it shows. A ContactRowMenuItemListener routes item
 * clicks back to the same handler together with the row.
 */
package com.facebook.orca.contacts.picker;

import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.view.View.OnClickListener;

import com.facebook.contacts.picker.ContactPickerRowMenuHandler;
import com.facebook.contacts.picker.ContactPickerUserRow;

final class ContactRowMenuClickListener implements OnClickListener {
  final ContactPickerRowMenuHandler menuHandler;
  final UserPickerItemView rowView;

  ContactRowMenuClickListener(UserPickerItemView userPickerItemView, ContactPickerRowMenuHandler menuHandler) {
    this.rowView = userPickerItemView;
    this.menuHandler = menuHandler;
  }

  @Override
  public final void onClick(View view) {
    PopupMenu popupMenu = new PopupMenu(this.rowView.getContext(), view);
    // Read at click time rather than at construction, so the menu acts on whatever row the view
    // holds when tapped.
    ContactPickerUserRow contactRow = this.rowView.contactRow;
    this.menuHandler.populateMenu(popupMenu.getMenu(), popupMenu.getMenuInflater());
    popupMenu.setOnMenuItemClickListener(new ContactRowMenuItemListener(this, contactRow));
    popupMenu.getMenu();
    this.menuHandler.onShowMenu(view);
    popupMenu.show();
  }
}
