package com.facebook.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.google.common.base.Optional;

/**
 * A listener registered on an {@link FbBaseActivity} that may take over its content, menu and key
 * calls. Every method here handles nothing: false, absent or null leave the call to the activity.
 */
public class BaseActivityListener {
  public void onPreCreate(Activity activity, ActivityProxy proxy) {
  }

  public void onPostCreate(Activity activity, Bundle savedInstanceState) {
  }

  public boolean setContentView(int layoutResId) {
    return false;
  }

  public boolean setContentView(View view) {
    return false;
  }

  public boolean setContentView(View view, LayoutParams params) {
    return false;
  }

  public boolean addContentView(View view, LayoutParams params) {
    return false;
  }

  public boolean invalidateOptionsMenu(ActivityProxy proxy) {
    return false;
  }

  public boolean onBackPressed() {
    return false;
  }

  public MenuInflater getMenuInflater() {
    return null;
  }

  public Optional<Boolean> onCreateOptionsMenu(int featureId, Menu menu) {
    return Optional.absent();
  }

  public Optional<Boolean> onPrepareOptionsMenu(int featureId, View view, Menu menu) {
    return Optional.absent();
  }

  public Optional<Boolean> dispatchKeyEvent(Activity activity, int keyCode, KeyEvent event) {
    return Optional.absent();
  }

  public Optional<Boolean> onMenuItemSelected(Activity activity, int featureId, MenuItem item) {
    return Optional.absent();
  }

  public Optional<View> onCreatePanelView(int featureId) {
    return Optional.absent();
  }

  public Optional<Boolean> onPanelKeyUp(Activity activity, int featureId, KeyEvent event) {
    return Optional.absent();
  }
}
