/*
 * Implements every ActivityListener callback with no effect, as a base for subclasses: void
 * callbacks are empty, boolean ones return false, Optional ones return absent and getDialog
 * returns null. Twelve methods are final, so a subclass can react only through the rest, such as
 * the onActivity* callbacks, key and back-press handling, menus, state saving and exceptions.
 */
package com.facebook.common.activitylistener;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.google.common.base.Optional;

/**
 * Just a simple implementation of ActivityListener that doesn't do anything for every
 * required method.
 */
public class NoOpActivityListener implements ActivityListener {

  /**
   * Final, as is every void callback down to onWindowFocusChanged except onLowMemory and
   * onConfigurationChanged, so subclasses cannot change these no-ops.
   */
  @Override
  public final void onCreate() {
  }

  @Override
  public final void onStart() {
  }

  @Override
  public final void onResume() {
  }

  @Override
  public final void onPause() {
  }

  @Override
  public final void onStop() {
  }

  @Override
  public final void onDestroy() {
  }

  @Override
  public void onLowMemory() {
  }

  @Override
  public final void onRestart() {
  }

  @Override
  public final void onPostResume() {
  }

  @Override
  public void onConfigurationChanged() {
  }

  @Override
  public final void onWindowFocusChanged() {
  }

  @Override
  public boolean onBackPressed() {
    return false;
  }

  @Override
  public Optional<Boolean> onKeyUp(Activity activity, int keyCode, KeyEvent event) {
    // Absent rather than false, so the listener gives no answer for the key; onKeyDown does the
    // same.
    return Optional.absent();
  }

  @Override
  public final Optional<Boolean> getBackPressResult() {
    return Optional.absent();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return false;
  }

  /**
   * Final and null, so subclasses cannot supply a dialog through this method.
   */
  @Override
  public final Dialog getDialog() {
    return null;
  }

  /**
   * Final and false, even though onCreateOptionsMenu and onOptionsItemSelected stay overridable.
   */
  @Override
  public final boolean hasOptionsMenu() {
    return false;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu) {
  }

  @Override
  public void onSaveInstanceState(Bundle saveInstanceState) {
  }

  @Override
  public boolean onException(Activity activity, Exception ex) {
    return false;
  }

  @Override
  public void onActivityPreCreate(Activity activity) {
  }

  @Override
  public Optional<Boolean> onKeyDown(Activity activity, int keyCode, KeyEvent event) {
    return Optional.absent();
  }

  @Override
  public void onActivityPostCreate(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivitySaved(Activity activity) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }

  @Override
  public void onActivityDetached(Activity activity) {
  }

  @Override
  public void onDetach() {
  }

  @Override
  public void onActivityHidden(Activity activity) {
  }
}
