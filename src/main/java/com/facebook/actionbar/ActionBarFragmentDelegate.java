/*
 * Gives a fragment an app-compat ActionBar by creating an f object in onCreate from the fragment's
 * context and an ActionBarFragmentCallback, then forwarding view creation, activity-created, stop,
 * menu and panel-view calls to it. The callback reads the package-private delegate, title and host
 * fields, so setTitle and setHost feed what it reports. onCreate must run before any method that
 * uses delegate. Selecting home while the action bar shows home as up navigates to the parent
 * activity, after the IntentHandler set may alter the parent intent, but only when the fragment's
 * context is an Activity.
 */
package com.facebook.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.a.f;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.base.fragment.BaseFragmentListener;
import com.facebook.base.fragment.FragmentProxy;
import com.facebook.inject.Injectable;
import com.google.common.base.Optional;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ActionBarFragmentDelegate extends BaseFragmentListener {
  private final Set<IntentHandler> intentHandlers;

  /**
   * Null until onCreate; ActionBarFragmentCallback also reads it to get the MenuInflater it passes
   * to the fragment.
   */
  f delegate;
  /**
   * Handed out by the callback as the title; null until setTitle is called.
   */
  String title;

  @Inject
  public ActionBarFragmentDelegate(Set<IntentHandler> intentHandlers) {
    this.intentHandlers = intentHandlers;
  }

  public ActionBar getSupportActionBar() {
    return delegate.b();
  }

  @Override
  public Optional<Boolean> onOptionsItemSelected(Fragment fragment, MenuItem item) {
    // Feature id 0 equals Window.FEATURE_OPTIONS_PANEL, so the callback routes the item to the
    // FragmentProxy listener.
    final boolean handled = delegate.a(0, item);
    if (handled) {
      return Optional.of(true);
    }

    ActionBar actionBar = getSupportActionBar();
    // 4 is the action bar's "display home as up" option flag
    if (item.getItemId() == android.R.id.home
        && actionBar != null
        && (actionBar.getDisplayOptions() & 4) != 0) {
      // Reports whatever navigateUp returns, so false when the context is not an Activity or no
      // parent intent resolves.
      return Optional.of(navigateUp(fragment));
    }

    return Optional.of(false);
  }

  @Override
  public Optional<View> onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Optional.of rejects null, so delegate must return a view here.
    return Optional.of(delegate.a(inflater, container, savedInstanceState));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    delegate.a(savedInstanceState);
  }

  @Override
  public void onCreate(Fragment fragment, FragmentProxy setParentFragmentDelegate) {
    // The callback holds the fragment, this delegate and the proxy, so later menu and view calls
    // from delegate can reach them.
    delegate = f.a(fragment.getContext(), createCallback(fragment, setParentFragmentDelegate));
  }

  public void setHost(ActionBarHost host) {
    this.host = host;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  ActionBarHost host;

  private android.support.v7.a.l createCallback(
      final Fragment fragment,
      final FragmentProxy fragmentDelegate) {
    return new ActionBarFragmentCallback(this, fragment, fragmentDelegate);
  }

  @Override
  public void onStop() {
    delegate.d();
  }

  @Override
  public void invalidateOptionsMenu() {
    delegate.e();
  }

  public boolean isHomeEnabled() {
    return delegate.f();
  }

  @Override
  public boolean onCreateOptionsMenu(Fragment fragment, Menu menu) {
    // Inflates through delegate's MenuInflater and always reports true.
    fragment.onCreateOptionsMenu(menu, delegate.c());
    return true;
  }

  public boolean isActionModeShowing() {
    return delegate.g();
  }

  private boolean navigateUp(Fragment fragment) {
    // Up navigation needs an Activity context; without one, home selection reports false.
    if (!(fragment.getContext() instanceof Activity)) {
      return false;
    }
    Activity activity = (Activity)fragment.getContext();
    final Intent upIntent = resolveUpIntent(activity);
    if (upIntent != null) {
      if (shouldUpRecreateTask(activity, upIntent)) {
        TaskStackBuilder b = TaskStackBuilder.create((Context) activity);
        addParentStack(activity, b);
        b.startActivities();
        // finishAffinity can throw IllegalStateException, which is handled by finishing just this
        // activity.
        try {
          ActivityCompat.finishAffinity(activity);
        } catch (IllegalStateException ex) {
          // Fall back to finishing the activity.
          activity.finish();
        }
      } else {
        navigateUpTo(activity, upIntent);
      }
      return true;
    }
    return false;
  }

  private Intent resolveUpIntent(Activity activity) {
    // Whatever getParentActivityIntent returns, null included, goes to the handlers, which may change it in place.
    final Intent upIntent = NavUtils.getParentActivityIntent(activity);
    // Stops at the first handler that returns true; the intent returned is the same object the
    // handlers saw.
    for (IntentHandler h : intentHandlers) {
      if (h.handleIntent(upIntent)) {
        break;
      }
    }
    return upIntent;
  }

  /**
   * Navigates up to the given parent intent.
   */
  private static void navigateUpTo(Activity activity, Intent upIntent) {
    NavUtils.navigateUpTo(activity, upIntent);
  }

  /**
   * Checks whether the task has to be recreated when navigating up.
   */
  private static boolean shouldUpRecreateTask(Activity activity, Intent upIntent) {
    return NavUtils.shouldUpRecreateTask(activity, upIntent);
  }

  /**
   * Adds the parent stack of the activity to the task stack builder.
   */
  private static void addParentStack(Activity activity, TaskStackBuilder b) {
    b.addParentStack(activity);
  }

  @Override
  public Optional<View> getOptionsPanelView() {
    // 0 is Window.FEATURE_OPTIONS_PANEL; the Optional is absent when delegate gives no view.
    return Optional.fromNullable(delegate.b(0));
  }

  public static ActionBarFragmentDelegate getInstance(Injectable injector) {
    return createInstance(injector);
  }

  private static ActionBarFragmentDelegate createInstance(Injectable injector) {
    // Needs only the IntentHandler set, unlike the activity delegate, which also takes a
    // MenuPanelHackHandler.
    return new ActionBarFragmentDelegate(injector.getSet(IntentHandler.class));
  }

  public static Provider<ActionBarFragmentDelegate> getProvider(final Injectable injector) {
    // Each get on the returned provider builds a new delegate.
    return new ActionBarFragmentDelegateProvider(injector);
  }
}
