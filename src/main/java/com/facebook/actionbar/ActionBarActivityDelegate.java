/*
 * Gives an activity an app-compat ActionBar by routing its content-view, options-menu, back and
 * menu-inflater calls into an f object that onPreCreate builds from the activity and an
 * ActivityDelegateCallback. That callback hands calls back to the activity's ActivityProxy and
 * reads this delegate's host field to find a fragment manager. onPreCreate must run first, because
 * every method that uses the delegate field would otherwise hit a null reference. Selecting home
 * while the action bar shows home as up walks to the parent activity after the injected
 * IntentHandler set may alter the parent intent. Menu key events go to MenuPanelHackHandler.
 */
package com.facebook.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.a.f;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.facebook.base.activity.ActivityProxy;
import com.facebook.base.activity.BaseActivityListener;
import com.facebook.inject.Injectable;
import com.google.common.base.Optional;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Delegate class that provides access to {@link ActionBar} for an Activity.
 *
 * WARNING: {@link #getSupportActionBar()} should not be called until the activity is created.
 */
public final class ActionBarActivityDelegate extends BaseActivityListener {
  /**
   * Offered the parent intent during up navigation, in set iteration order, until one of them
   * returns true.
   */
  private final Set<IntentHandler> intentHandlers;

  /**
   * Helper component to apply the MenuPanelHack if necessary.
   */
  private final MenuPanelHackHandler menuPanelHack;

  /**
   * Null until onPreCreate assigns it; the methods below that call into it assume onPreCreate has
   * already run.
   */
  private f delegate;

  @Inject
  public ActionBarActivityDelegate(
      Set<IntentHandler> intentHandlers,
      MenuPanelHackHandler menuPanelHackHandler) {
    this.intentHandlers = intentHandlers;
    this.menuPanelHack = menuPanelHackHandler;
  }

  public ActionBar getSupportActionBar() {
    return delegate.b();
  }

  @Override
  public Optional<Boolean> onCreateOptionsMenu(int featureId, Menu menu) {
    // Optional.of always gives a present value, so the answer from delegate is reported rather
    // than left absent.
    return Optional.of(delegate.a(featureId, menu));
  }

  @Override
  public Optional<Boolean> onPrepareOptionsMenu(int features, View v, Menu menu) {
    return Optional.of(delegate.a(features, v, menu));
  }

  @Override
  public Optional<Boolean> dispatchKeyEvent(Activity activity,
      int featureId, KeyEvent event) {
    // Key dispatch goes to MenuPanelHackHandler instead of delegate, and its Optional may come
    // back absent.
    return menuPanelHack.dispatchKeyEvent(activity, featureId, event);
  }

  @Override
  public Optional<Boolean> onMenuItemSelected(Activity activity,
      int featureId, MenuItem item) {
    // The delegate answers first; only when it reports false does the home-as-up check below run.
    boolean handled = delegate.a(featureId, item);
    if (handled) {
      return Optional.of(true);
    }
    // May be null, which the condition below guards against before reading display options.
    ActionBar actionBar = getSupportActionBar();
    // 4 is the action bar's "display home as up" option flag
    if (item.getItemId() == android.R.id.home
        && actionBar != null
        && (actionBar.getDisplayOptions() & 4) != 0) {
      // Reports whatever navigateUp returns, so true only when a parent intent was resolved.
      return Optional.of(navigateUp(activity));
    }
    return Optional.of(false);
  }

  @Override
  public void onPostCreate(Activity activity, Bundle savedInstanceState) {
    delegate.a(savedInstanceState);
  }

  @Override
  public void onPreCreate(final Activity activity, ActivityProxy setParentDelegate) {
    // The callback captures this delegate, the activity and the proxy, so later panel and content
    // calls from delegate reach the proxy.
    delegate = f.a(activity, createCallback(activity, setParentDelegate));
    this.menuPanelHack.onPreCreate(activity, setParentDelegate);
  }

  @Override
  public boolean setContentView(int layoutResID) {
    // Each content-view overload forwards to delegate and then returns true.
    delegate.a(layoutResID);
    return true;
  }

  @Override
  public boolean setContentView(View view) {
    delegate.a(view);
    return true;
  }

  @Override
  public boolean setContentView(View view, LayoutParams params) {
    delegate.a(view, params);
    return true;
  }

  @Override
  public boolean addContentView(View view, LayoutParams params) {
    delegate.b(view, params);
    return true;
  }

  public void setHost(ActionBarHost host) {
    // ActivityDelegateCallback reads this field for a FragmentManager; a null host, or one that is
    // not a FragmentManagerHost, makes that lookup throw UnsupportedOperationException.
    this.host = host;
  }

  ActionBarHost host;

  private android.support.v7.a.l createCallback(
      final Activity activity,
      final ActivityProxy activityDelegate) {
    return new ActivityDelegateCallback(this, activity, activityDelegate);
  }

  @Override
  public boolean invalidateOptionsMenu(final ActivityProxy activityDelegate) {
    // On API 14 and above the proxy's own invalidateOptionsMenu also runs; on older releases only
    // delegate.e is called.
    if (Build.VERSION.SDK_INT >= 14) {
      activityDelegate.invalidateOptionsMenu();
    }
    delegate.e();
    return true;
  }

  @Override
  public boolean onBackPressed() {
    return delegate.g();
  }

  @Override
  public final MenuInflater getMenuInflater() {
    return delegate.c();
  }

  /**
   * With a resolved parent intent, a task that must be recreated gets the parent chain rebuilt and
   * started through TaskStackBuilder before this activity's affinity is finished; otherwise
   * NavUtils.navigateUpTo is used. Returns false, with no navigation, when no parent intent
   * resolves.
   */
  public boolean navigateUp(Activity activity) {
    final Intent upIntent = resolveUpIntent(activity);
    if (upIntent != null) {
      if (shouldUpRecreateTask(activity, upIntent)) {
        TaskStackBuilder b = TaskStackBuilder.create((Context) activity);
        addParentStack(activity, b);
        b.startActivities();
        try {
          // finishAffinity can throw IllegalStateException, which is handled by finishing just
          // this activity.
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
  public Optional<View> onCreatePanelView(int featureId) {
    // Only the options panel is served here; fromNullable yields absent when delegate gives no
    // view.
    if (featureId == Window.FEATURE_OPTIONS_PANEL) {
      return Optional.fromNullable(delegate.b(featureId));
    }
    return null;
  }

  public static ActionBarActivityDelegate getInstance(Injectable injector) {
    return createInstance(injector);
  }

  /**
   * Built by hand from the injector: the IntentHandler set plus a MenuPanelHackHandler from its
   * own getInstance.
   */
  private static ActionBarActivityDelegate createInstance(Injectable injector) {
    return new ActionBarActivityDelegate(injector.getSet(IntentHandler.class),
        MenuPanelHackHandler.getInstance(injector));
  }

  /**
   * Each get on the returned provider builds a new delegate.
   */
  public static Provider<ActionBarActivityDelegate> getProvider(final Injectable injector) {
    return new ActionBarActivityDelegateProvider(injector);
  }

  @Override
  public Optional<Boolean> onPanelKeyUp(Activity activity, int featureId,
      KeyEvent event) {
    // Panel key-up also goes to MenuPanelHackHandler, which may close and reopen the options panel
    // on menu key presses.
    return menuPanelHack.onPanelKeyUp(activity, featureId, event);
  }
}
