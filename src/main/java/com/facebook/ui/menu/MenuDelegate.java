package com.facebook.ui.menu;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Defines a Menu that can be added to an Activity through
 * {@link ActivityMenuListener}.
 */
public interface MenuDelegate {

	/**
	 * Given a Menu and a MenuInflator, populate the Menu with
	 * MenuItems by inflating a Menu Resource using the provided 
	 * MenuInflater 
	 * 
	 * @param menu Menu to populate with Entries
	 * @param menuInflater Inflater for the menu resource
	 * @param menuMode {@link MenuMode} Enum that configures the Menu to show 
	 * all options in full mode or only a subset in limited mode
	 * (see {@link MenuMode})
	 */
	public void createMenu(Menu menu, MenuInflater menuInflater, MenuMode menuMode);


	/**
	 * Take any action immediately after a MenuItem has been selected
	 * 
	 * @param menuItem Recently selected menu item
	 * 
	 * @return if this menu selection was handled
	 */
	public boolean onMenuItemSelected(MenuItem menuItem);

}
