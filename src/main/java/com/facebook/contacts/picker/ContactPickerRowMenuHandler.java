/*
 * Interface a user row may hold to build, show and answer its popup menu; only the click callback
 * is given the row.
 */
package com.facebook.contacts.picker;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * Fills and answers the popup menu of a user row.
 */
public interface ContactPickerRowMenuHandler {
  void populateMenu(Menu menu, MenuInflater inflater);

  void onShowMenu(View anchor);

  boolean onMenuItemClick(MenuItem item, ContactPickerUserRow row);
}
