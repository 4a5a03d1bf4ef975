/*
 * Runs as an activity delegate. Creation either sends the user to the NUX and finishes, or sets
 * the layout, finds or adds the home fragment under a fixed tag, and wires up its tab listener.
 * The resumed flag set by onResume and onPause, together with the home fragment's current page,
 * decides vibration. The static helpers let classes in the package open a thread or log navigation
 * through a given host.
 */
package com.facebook.messenger.neue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.facebook.AnimRes;
import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.base.activity.ActivityDelegate;
import com.facebook.content.SecureContextHelper;
import com.facebook.inject.FbInjector;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.messenger.app.MenuDelegateProvider;
import com.facebook.messenger.neue.addcontact.MessengerBadgeNuxDialogFragment;
import com.facebook.messenger.neue.availability.ChatAvailabilityManager;
import com.facebook.messenger.neue.nux.NeueNuxActivity;
import com.facebook.orca.analytics.NuxAnalyticsLogger;
import com.facebook.orca.neue.annotations.IsNeueNuxPending;
import com.facebook.orca.prefs.OrcaPrefKeys;
import com.facebook.orca.threadview.ThreadViewActivity;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.ui.menu.MenuMode;

/**
 * The main screen of the app, for the activity that hosts it: the home tabs of
 * {@link MessengerHomeFragment}, which hand the threads they open to this host. Back and a tap on
 * home go to the tabs first; the badge NUX shows once, and the chat availability gets its default.
 * A user who has not been through the NUX is sent to it instead.
 */
public class NeueMainHost extends ActivityDelegate {
  private static final String HOME_FRAGMENT_TAG = "messenger_home_fragment";
  private static final String BADGE_NUX_TAG = "messenger_badge_nux";
  /** The badge NUX's state once it has been seen. */
  private static final int BADGE_NUX_SEEN = 2;

  /**
   * Set before the NUX check. When the NUX path returns early, homeFragment and contentView stay
   * null, which is why later methods test homeFragment for null.
   */
  NuxAnalyticsLogger analytics;
  private MessengerHomeFragment homeFragment;
  private View contentView;
  private boolean resumed;

  @Override
  public void onActivityCreate(Bundle savedInstanceState) {
    FragmentActivity activity = getActivity();
    FbInjector injector = FbInjector.get(activity);
    analytics = injector.getInstance(NuxAnalyticsLogger.class);
    // A user who has not been through the NUX goes through it first.
    if (injector.getAnnotatedInstance(Boolean.class, IsNeueNuxPending.class)) {
      Intent nux = new Intent(activity, NeueNuxActivity.class)
          .putExtra("flow_param", "full_nux_flow");
      injector.getInstance(SecureContextHelper.class).startActivity(nux, activity);
      activity.finish();
      // Returning here skips the layout, the availability default and the home fragment.
      return;
    }
    ChatAvailabilityManager.getInstance(injector).applyAvailabilityDefault();

    activity.setContentView(LayoutResourceIds.orca_neue_main_activity_view);
    contentView = activity.findViewById(IdRes.neue_main_fragment_container);
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    // After the activity is re-created, looking the fragment up by tag reuses the one the fragment
    // manager restored, so a second one is not stacked.
    homeFragment = (MessengerHomeFragment) fragmentManager.findFragmentByTag(HOME_FRAGMENT_TAG);
    if (homeFragment == null) {
      homeFragment = new MessengerHomeFragment();
      fragmentManager.beginTransaction()
          .add(IdRes.neue_main_fragment_container, homeFragment, HOME_FRAGMENT_TAG)
          .commit();
    }
    // The listener is set on every create, whether the fragment was just added or found by tag, so
    // it always points at this host.
    homeFragment.setTabChangeListener(new NeueThreadTapListener(this));

    FbSharedPreferences prefs = injector.getInstance(FbSharedPreferences.class);
    // Shows only while the stored state is not the seen value and no dialog with the tag is
    // already attached. Example: state 0, the default when nothing is stored, with no dialog
    // present shows it; state 2 never does.
    if (prefs.getInt(OrcaPrefKeys.MESSENGER_BADGE_NUX_STATE, 0) != BADGE_NUX_SEEN
        && fragmentManager.findFragmentByTag(BADGE_NUX_TAG) == null) {
      // The commit above may not have run yet, so getAnalyticsTag here can still see no fragment
      // view and fall back to the thread-list tag.
      MessengerBadgeNuxDialogFragment.newInstance(getAnalyticsTag().toString())
          .show(fragmentManager, BADGE_NUX_TAG);
    }
  }

  @Override
  public void onResume() {
    resumed = true;
  }

  @Override
  public void onPause() {
    resumed = false;
  }

  @Override
  public boolean onBackPressed() {
    // Back goes to the home fragment first; false lets the activity handle it, which also happens
    // when there is no fragment.
    return homeFragment != null && homeFragment.handleBackPressed();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    populateMenu(menu);
    return true;
  }

  /** A tap on home scrolls the thread list back to its top. */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home item is handled, and only when the home fragment exists.
    if (item.getItemId() != android.R.id.home || homeFragment == null) {
      return false;
    }
    logNavigation("home");
    // The list scrolls only when it can scroll up, but the tap is logged and consumed either way.
    if (homeFragment.canThreadListScrollUp()) {
      homeFragment.scrollThreadListToTop();
    }
    return true;
  }

  public AnalyticsTag getAnalyticsTag() {
    // Falls back to the thread-list tag until the fragment has a view.
    return homeFragment != null && homeFragment.getView() != null
        ? homeFragment.getCurrentTabInfo() : AnalyticsTag.NEUE_TAB_THREAD_LIST;
  }

  /** The app's menu, which every screen shows. */
  public void populateMenu(Menu menu) {
    // The mode is always FULL, so this screen always gets the messenger menu and never the
    // logged-out one.
    MenuDelegateProvider.getInstance(FbInjector.get(getActivity()))
        .createMenu(menu, getActivity().getMenuInflater(), MenuMode.FULL);
  }

  public View getContentView() {
    return contentView;
  }

  /** The title is the action bar's own. */
  public View getTitleView() {
    return null;
  }

  /** The main screen shows no single thread. */
  public String getRingtone() {
    return null;
  }

  public String getRingtoneSetting() {
    // Returns the same value as getRingtone, so always null.
    return getRingtone();
  }

  /** Every thread counts as shown while the thread list is. */
  public boolean shouldVibrate() {
    // Page 0 counts as the thread list. For example, a paused host, or a resumed one showing page
    // 1, gives false.
    return resumed && homeFragment != null && homeFragment.getCurrentItem() == 0;
  }

  public boolean isVibrateEnabled() {
    // Returns the same value as shouldVibrate.
    return shouldVibrate();
  }

  /**
   * Starts the thread screen with the spec and trigger as extras. The transition is overridden
   * right after startActivity so that it applies to that launch.
   */
  static void openThread(NeueMainHost host, ThreadViewSpec threadViewSpec, String trigger) {
    FragmentActivity activity = host.getActivity();
    Intent intent = new Intent(activity, ThreadViewActivity.class);
    intent.putExtra("thread_view_spec", threadViewSpec);
    intent.putExtra("trigger", trigger);
    FbInjector.get(activity).getInstance(SecureContextHelper.class).startActivity(intent, activity);
    activity.overridePendingTransition(AnimRes.orca_enter_from_right, AnimRes.orca_fading_exit);
  }

  /**
   * Lets other classes in the package log through a host, since the instance method is private.
   */
  static void logNavigation(NeueMainHost host, String action) {
    host.logNavigation(action);
  }

  private void logNavigation(String action) {
    // Action names get a prefix, so "home" is logged as navigation_home.
    analytics.logEvent("navigation_" + action);
  }
}
