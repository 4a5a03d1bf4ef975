package com.facebook.base.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The object a {@link DelegatingActivity} (or a Reflex host activity) hands every callback to. It
 * works on the activity it is attached to; each callback does nothing unless overridden.
 */
public abstract class ActivityDelegate {
  private FragmentActivity activity;

  public final void attach(FragmentActivity activity) {
    this.activity = activity;
  }

  public FragmentActivity getActivity() {
    return activity;
  }

  public void onBeforeActivityCreate(Bundle savedInstanceState) {
  }

  public void onActivityCreate(Bundle savedInstanceState) {
  }

  public void onStart() {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onStop() {
  }

  public void onDestroy() {
  }

  public void onNewIntent(Intent intent) {
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  public void onSaveInstanceState(Bundle outState) {
  }

  public void onConfigurationChanged(Configuration newConfig) {
  }

  public void onWindowFocusChanged(boolean hasFocus) {
  }

  /** True when the back press was handled. */
  public boolean onBackPressed() {
    return false;
  }

  public boolean onCreateOptionsMenu(Menu menu) {
    return false;
  }

  public boolean onPrepareOptionsMenu(Menu menu) {
    return false;
  }

  /** True when the item was handled. */
  public boolean onOptionsItemSelected(MenuItem item) {
    return false;
  }
}
