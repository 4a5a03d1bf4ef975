/*
 * Implements the callback interface l for an activity, so the f object built by
 * ActionBarActivityDelegate can reach the activity and its ActivityProxy. Content-view and panel
 * calls go to the proxy, while view lookup, inflater, title, menu closing and item selection use
 * the activity directly. The fragment manager comes from the delegate's host field and fails when
 * that host is not a FragmentManagerHost. The title string and the view-creation hook both give
 * null.
 */
package com.facebook.actionbar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.facebook.base.activity.ActivityProxy;
import com.facebook.base.fragment.FragmentManagerHost;

@SuppressWarnings("deprecation")
class ActivityDelegateCallback implements android.support.v7.a.l {

  final Activity activity;
  final ActivityProxy activityDelegate;
  final ActionBarActivityDelegate actionBarActivityDelegate;

  ActivityDelegateCallback(
      ActionBarActivityDelegate delegate,
      Activity activity,
      ActivityProxy activityDelegate) {
    this.actionBarActivityDelegate = delegate;
    this.activity = activity;
    this.activityDelegate = activityDelegate;
  }

  @Override
  public View a(int id) {
    return activity.findViewById(id);
  }

  @Override
  public String a() {
    // No title string is supplied here; e gives the activity title instead.
    return null;
  }

  @Override
  public FragmentManager b() {
    // returns a Support library FragmentManager from the backed host
    if (actionBarActivityDelegate.host instanceof FragmentManagerHost) {
      return ((FragmentManagerHost) actionBarActivityDelegate.host).getSupportFragmentManager();
    }
    // A null host, or one that is not a FragmentManagerHost, ends in this exception.
    throw new UnsupportedOperationException("Host does not support fragments");
  }

  @Override
  public void g() {
    // default implementation does nothing
  }

  @Override
  public void f() {
    // default implementation does nothing
  }

  @Override
  public LayoutInflater c() {
    return activity.getLayoutInflater();
  }

  @Override
  public void a(View view, LayoutParams params) {
    activityDelegate.setContentView(view, params);
  }

  @Override
  public boolean a(int featureId, View v, Menu menu) {
    return activityDelegate.onPreparePanel(featureId, v, menu);
  }

  @Override
  public boolean a(int featureId, Menu menu) {
    return activityDelegate.onCreatePanelMenu(featureId, menu);
  }

  @Override
  public void a(View view) {
    activityDelegate.setContentView(view);
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup viewGroup,
      Bundle savedInstanceState) {
    // Activities create no view through this hook, so null is returned.
    return null;
  }

  @Override
  public void b(View view, LayoutParams params) {
    activityDelegate.addContentView(view, params);
  }

  @Override
  public boolean a(int featureId, MenuItem item) {
    return activityDelegate.onMenuItemSelected(featureId, item);
  }

  @Override
  public void d() {
    activity.closeOptionsMenu();
  }

  @Override
  public boolean a(MenuItem item) {
    // Reports the item to the activity as an options-panel selection.
    return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
  }

  @Override
  public CharSequence e() {
    return activity.getTitle();
  }

  @Override
  public void b(int featureId) {
    // Forwards the int to the proxy's setContentView overload that takes an int.
    activityDelegate.setContentView(featureId);
  }

}
