/*
 * Robolectric tests of the support action bar as wired by ActionBarActivityDelegate. ChildActivity
 * installs the delegate, sets its title and adds a Compose item. The tests check the bar's title
 * and menu, up navigation to the registered parent through the injected IntentHandler set, the
 * stored menu-panel-hack probe, and ViewPagerTabListener. Handlers and menu callbacks append
 * strings to events, which setUp clears so that each test reads only its own records.
 */
package com.facebook.actionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.view.menu.ActionMenuItem;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.facebook.base.activity.FbBaseActivity;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.FbInjector;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.prefs.shared.SharedPrefKeys;
import com.facebook.testing.AppInjector;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActionBarTest {
  /**
   * Static because RecordingHandler and ChildActivity are static nested classes with no test
   * instance to reach.
   */
  static final List<String> events = new ArrayList<>();

  static class RecordingHandler implements IntentHandler {
    @Override
    public boolean handleIntent(Intent intent) {
      // Throws NullPointerException on an intent without a component, so only explicit intents are
      // expected here.
      events.add("up to " + intent.getComponent().getClassName());
      return false;
    }
  }

  public static class HandlerModule extends AbstractModule {
    @Override
    protected void configure() {
      // One shared instance, added to the IntentHandler multibinding by class so that injections
      // of the IntentHandler set include it.
      bind(RecordingHandler.class).toInstance(new RecordingHandler());
      bindMulti(IntentHandler.class).add(RecordingHandler.class);
    }
  }

  public static class ParentActivity extends FbBaseActivity {
  }

  public static class ChildActivity extends FbBaseActivity {
    ActionBarActivityDelegate actionBar;

    @Override
    protected void onBeforeActivityCreate(Bundle savedInstanceState) {
      actionBar = ActionBarActivityDelegate.getInstance(getInjector());
      actionBar.setHost(new ActionBarHostBase());
      registerDelegate(actionBar);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
      setTitle("Threads");
      setContentView(new TextView(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
      MenuItem item = menu.add(0, 1, 0, "Compose");
      // SHOW_AS_ACTION_ALWAYS puts Compose on the bar as a view, which findText then locates and
      // clicks.
      MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
      return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      // Only id 1 is handled here; home and every other item go to super.
      if (item.getItemId() != 1) {
        return super.onOptionsItemSelected(item);
      }
      events.add("selected " + item.getTitle());
      return true;
    }
  }

  private ChildActivity activity;

  @Before
  public void setUp() {
    events.clear();
    // Installed before the activity is built, so its injector includes the recording handler.
    AppInjector.withModule(new HandlerModule());
    register(ParentActivity.class, null);
    register(ChildActivity.class, ParentActivity.class);
    // setup drives create, start, resume and visible; idling the main looper then runs work posted
    // during those steps.
    activity = Robolectric.buildActivity(ChildActivity.class).setup().get();
    ShadowLooper.idleMainLooper();
  }

  private static void register(Class<?> activityClass, Class<?> parent) {
    ActivityInfo info = new ActivityInfo();
    info.name = activityClass.getName();
    info.packageName = RuntimeEnvironment.getApplication().getPackageName();
    info.parentActivityName = parent == null ? null : parent.getName();
    // Adds or replaces the entry in the shadow package manager, with a null parent name marking
    // the root activity.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
  }

  private static TextView findText(View view, String text) {
    // contentEquals compares any CharSequence, so styled text still matches the plain string.
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return (TextView) view;
    }
    // Searches depth-first in child order and returns the first match; null means no view in the
    // tree shows the text.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TextView found = findText(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void showsTheSupportActionBarWithItsTitleAndOptionsMenu() {
    ActionBar bar = activity.actionBar.getSupportActionBar();
    // The title set in onActivityCreate must reach both the ActionBar object and a visible view in
    // the decor.
    assertEquals("Threads", bar.getTitle().toString());
    View decor = activity.getWindow().getDecorView();
    assertNotNull(findText(decor, "Threads"));
    TextView compose = findText(decor, "Compose");
    assertNotNull(compose);

    // The click goes through the menu to onOptionsItemSelected, whose record must be the first
    // event.
    compose.performClick();
    assertEquals("selected Compose", events.get(0));
  }

  @Test
  public void upGoesToTheParentThroughTheIntentHandlers() {
    ActionBar bar = activity.actionBar.getSupportActionBar();
    // The bar must already show the up affordance before any click.
    assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    // Builds an item with android.R.id.home, the id the platform gives the up button, and sends it
    // through the options-panel path.
    ActionMenuItem home = new ActionMenuItem(activity, 0, android.R.id.home, 0, 0, "Up");

    assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, home));

    assertTrue(events.contains("up to " + ParentActivity.class.getName()));
  }

  @Test
  public void menuPanelHackProbesOncePerReleaseAndKeepsItsFlag() {
    FbSharedPreferences prefs = FbInjector.get(activity).getInstance(FbSharedPreferences.class);
    // The stored keys: the release that was last probed and that probe's result.
    PrefKey version = SharedPrefKeys.FB_ROOT.extend("actionbarmenu/menu_panel_hack_android_version");
    PrefKey flag = SharedPrefKeys.FB_ROOT.extend("actionbarmenu/menu_panel_hack");
    KeyEvent menuUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU);

    // The first menu key of a release probes the decor view, which copes here: no hack.
    assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_MENU, menuUp));
    assertEquals(Build.VERSION.RELEASE, prefs.getString(version, null));
    assertFalse(prefs.getBoolean(flag, true));

    // A flag stored for this release is used as is, without probing again.
    prefs.edit().putBoolean(flag, true).commit();
    // True shows that onKeyUp followed the flag forced into storage rather than a fresh probe.
    assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_MENU, menuUp));

    // Another release probes again and replaces the flag.
    prefs.edit().putString(version, "old").commit();
    assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_MENU, menuUp));
    assertFalse(prefs.getBoolean(flag, true));
  }

  @Test
  public void viewPagerTabListenerMirrorsTabSelectionToThePager() {
    // Two plain pages are enough for setCurrentItem to reach both indexes.
    final ViewPager pager = new ViewPager(activity);
    pager.setAdapter(new PagerAdapter() {
      @Override
      public int getCount() {
        return 2;
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        View page = new View(activity);
        container.addView(page);
        return page;
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
        return view == object;
      }
    });
    ActionBar bar = activity.actionBar.getSupportActionBar();
    ActionBarNavigationUtil.setNavigationMode(bar, ActionBar.NAVIGATION_MODE_TABS);
    // onTabChanged is overridden here to move the pager, so the test checks that tab selection
    // reaches it.
    ViewPagerTabListener listener = new ViewPagerTabListener(bar, pager) {
      @Override
      protected void onTabChanged(ActionBar.Tab tab) {
        pager.setCurrentItem(tab.getPosition());
      }
    };
    bar.addTab(bar.newTab().setText("Recent").setTabListener(listener));
    bar.addTab(bar.newTab().setText("People").setTabListener(listener));

    // Selecting index 1 first moves the pager away from its initial page 0, so each assertion
    // reflects a real change.
    bar.selectTab(bar.getTabAt(1));
    assertEquals(1, pager.getCurrentItem());
    bar.selectTab(bar.getTabAt(0));
    assertEquals(0, pager.getCurrentItem());
  }
}
