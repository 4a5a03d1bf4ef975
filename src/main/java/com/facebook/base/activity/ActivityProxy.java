package com.facebook.base.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

/**
 * The activity's own implementations of the calls its listeners may take over, so a listener can
 * hand a call back to the activity without reaching the listeners again.
 */
public interface ActivityProxy {
  void setContentView(int layoutResId);

  void setContentView(View view);

  void setContentView(View view, LayoutParams params);

  void addContentView(View view, LayoutParams params);

  boolean onCreatePanelMenu(int featureId, Menu menu);

  boolean onPreparePanel(int featureId, View view, Menu menu);

  boolean onMenuItemSelected(int featureId, MenuItem item);

  void invalidateOptionsMenu();
}
