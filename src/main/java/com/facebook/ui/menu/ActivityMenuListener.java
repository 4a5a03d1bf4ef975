/*
 * Adds the menu supplied by an injected MenuDelegate to an Activity's options menu. Creation
 * always asks the delegate for the FULL menu, inflated with the activity's own MenuInflater. Item
 * selection is passed straight to the delegate, and its return value says whether the item was
 * handled.
 */
package com.facebook.ui.menu;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.facebook.common.activitylistener.NoOpActivityListener;

import javax.inject.Inject;

/**
 * ActivityMenuListener defines a menu that is added to any Activity.
 */
public class ActivityMenuListener extends NoOpActivityListener {
	private final Activity activity;
	private final MenuDelegate menuDelegate;

	@Inject
	public ActivityMenuListener(Activity activity,
			MenuDelegate menuDelegate) {
		this.activity = activity;
		this.menuDelegate = menuDelegate;
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = activity.getMenuInflater();
		menuDelegate.createMenu(menu, menuInflater, MenuMode.FULL);
	}

	@Override
	public final boolean onOptionsItemSelected(
			MenuItem menuItem) {
		return menuDelegate.onMenuItemSelected(menuItem);
	}

}
