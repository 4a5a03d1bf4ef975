/*
 * Declares the callbacks a listener receives for activity and fragment events, from lifecycle
 * steps and memory or configuration changes to key, back-press, menu, dialog, state-saving and
 * exception events. Some callbacks take no arguments, while the onActivity* family receives the
 * Activity itself. Several return results: a boolean for back press, menu items and exceptions,
 * and an Optional<Boolean> for key events and the back-press result, so an implementation can
 * leave the answer absent instead of choosing true or false.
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
 * Callbacks for activity and fragment events.
 */
public interface ActivityListener {

  void onCreate();

  void onStart();

  void onResume();

  void onPause();

  void onStop();

  void onDestroy();

  void onLowMemory();

  void onRestart();

  void onPostResume();

  void onConfigurationChanged();

  void onWindowFocusChanged();

  boolean onBackPressed();

  Optional<Boolean> onKeyUp(Activity activity, int keyCode, KeyEvent event);

  Optional<Boolean> getBackPressResult();

  boolean onOptionsItemSelected(MenuItem item);

  Dialog getDialog();

  boolean hasOptionsMenu();

  void onCreateOptionsMenu(Menu menu);

  void onSaveInstanceState(Bundle saveInstanceState);

  boolean onException(Activity activity, Exception ex);

  void onActivityPreCreate(Activity activity);

  Optional<Boolean> onKeyDown(Activity activity, int keyCode, KeyEvent event);

  void onActivityPostCreate(Activity activity, Bundle savedInstanceState);

  void onActivityCreated(Activity activity, Bundle savedInstanceState);

  void onActivityStarted(Activity activity);

  void onActivityStopped(Activity activity);

  void onActivityPaused(Activity activity);

  void onActivitySaved(Activity activity);

  void onActivityDestroyed(Activity activity);

  void onActivityDetached(Activity activity);

  void onDetach();

  void onActivityHidden(Activity activity);

}
