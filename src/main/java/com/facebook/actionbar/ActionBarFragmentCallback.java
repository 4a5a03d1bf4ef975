/*
 * Implements the callback interface l for a fragment, letting the f object built by
 * ActionBarFragmentDelegate reach the fragment and whatever holds it. View lookup and view
 * creation go to the fragment; menu creation, preparation and closing go to the fragment's context
 * when it is an Activity, and to the fragment itself otherwise. The title comes from the
 * delegate's title field and the fragment manager from its host field, so setTitle and setHost
 * feed what this callback reports. Content-view calls and the g and f hooks do nothing here.
 */
package com.facebook.actionbar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.facebook.base.fragment.FragmentManagerHost;
import com.facebook.base.fragment.FragmentProxy;

/**
 * This class allows an ActionBarFragmentDelegate to control the parent activity
 * from the Fragment.
 */
@SuppressWarnings("deprecation")
class ActionBarFragmentCallback implements android.support.v7.a.l {

  final Fragment fragment;
  final FragmentProxy listener;
  final ActionBarFragmentDelegate fragmentDelegate;

  ActionBarFragmentCallback(
      ActionBarFragmentDelegate delegate,
      Fragment fragment,
      FragmentProxy listener) {
    this.fragmentDelegate = delegate;
    this.fragment = fragment;
    this.listener = listener;
  }

  @Override
  public View a(int id) {
    // Searches only inside the fragment's own view tree, so getView must already be non-null.
    View v = fragment.getView().findViewById(id);
    return v;
  }

  @Override
  public String a() {
    // Read at call time, so a later setTitle on the delegate shows up on the next read.
    return fragmentDelegate.title;
  }

  @Override
  public FragmentManager b() {
    // returns a Support library FragmentManager from the backed host
    if (fragmentDelegate.host instanceof FragmentManagerHost) {
      return ((FragmentManagerHost) fragmentDelegate.host).getSupportFragmentManager();
    }
    // A null host, or one that is not a FragmentManagerHost, ends in this exception.
    throw new UnsupportedOperationException("Host does not support fragments");
  }

  @Override
  public void g() {
  }

  @Override
  public void f() {
  }

  @Override
  public LayoutInflater c() {
    // Passes a null saved state to the fragment's inflater lookup.
    return fragment.getLayoutInflater((Bundle) null);
  }

  @Override
  public void a(View view, LayoutParams params) {
  }

  @Override
  public boolean a(int featureId, View v, Menu menu) {
    // Returns true for the options panel whichever branch runs, ignoring the activity's own
    // result; other features give false.
    if (featureId == Window.FEATURE_OPTIONS_PANEL) {
      if (fragment.getContext() instanceof Activity) {
        ((Activity)fragment.getContext()).onPreparePanel(featureId, v, menu);
      } else {
        fragment.onPrepareOptionsMenu(menu);
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean a(int featureId, Menu menu) {
    // Nothing is created while the fragment is hidden or for other features. The fragment path uses
    // the delegate's MenuInflater.
    if (!fragment.isHidden() && featureId == Window.FEATURE_OPTIONS_PANEL) {
      if (fragment.getContext() instanceof Activity) {
        ((Activity)fragment.getContext()).onCreatePanelMenu(featureId, menu);
      } else {
        fragment.onCreateOptionsMenu(menu, fragmentDelegate.delegate.c());
      }
      return true;
    }
    return false;
  }

  @Override
  public void a(View view) {
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup viewGroup,
      Bundle savedInstanceState) {
    return fragment.onCreateView(inflater, viewGroup, savedInstanceState);
  }

  @Override
  public void b(View view, LayoutParams params) {
  }

  @Override
  public boolean a(int featureId, MenuItem item) {
    if (featureId == Window.FEATURE_OPTIONS_PANEL) {
      // Options-panel selections go to the FragmentProxy listener; other features report false.
      return listener.onOptionsItemSelected(item);
    }
    return false;
  }

  @Override
  public void d() {
    if (fragment.getContext() instanceof Activity) {
      ((Activity)fragment.getContext()).closeOptionsMenu();
    }
  }

  @Override
  public boolean a(MenuItem item) {
    // A fragment with no context reports the item as not handled.
    Context activity = fragment.getContext();
    if (activity == null) {
      return false;
    }
    if (activity instanceof Activity) {
      return ((Activity)activity).onMenuItemSelected(
          Window.FEATURE_OPTIONS_PANEL, item);
    } else {
      return fragment.onOptionsItemSelected(item);
    }
  }

  @Override
  public CharSequence e() {
    // An empty string is returned rather than a title.
    return "";
  }

  @Override
  public void b(int featureId) {
  }

}
