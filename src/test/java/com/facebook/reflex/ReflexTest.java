/*
 * Runs the Reflex-hosted messaging screens under Robolectric against an API server loaded with two
 * seed threads, and checks which gatekeeper, experiment and preference values turn the Reflex
 * screens on. The start helper stores the server address and a signed-in user in the shared
 * preferences before it builds the activity. It then runs the main looper until the thread list
 * shows both threads, and the host tests rely on that order. The switching tests build their own
 * injector, initialize the A/B test manager before any sync, and read the outcome through
 * reflexScreens and upTarget. The last two tests check the inflater's tag table and
 * ControlledListView's layout, scrolling and bottom stacking.
 */
package com.facebook.reflex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.abtest.qe.framework.common.QuickExperimentController;
import com.facebook.actionbar.IntentHandler;
import com.facebook.abtest.qe.sync.QuickExperimentSyncNotifier;
import com.facebook.apiserver.ApiServer;
import com.facebook.auth.status.LoginStatus;
import com.facebook.base.activity.FbBaseActivity;
import com.facebook.base.broadcast.BroadcastManager;
import com.facebook.base.broadcast.LocalBroadcast;
import com.facebook.common.activitylistener.ActivityListener;
import com.facebook.common.appstate.AppStateManager;
import com.facebook.common.util.TriState;
import com.facebook.gk.GatekeeperPrefKeys;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.FbInjector;
import com.facebook.orca.neue.NeuePrefKeys;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.messenger.neue.MainActivity;
import com.facebook.messenger.reflex.IsReflexNeueAppEnabled;
import com.facebook.messenger.reflex.IsReflexThreadListEnabled;
import com.facebook.messenger.reflex.ReflexAbTestManager;
import com.facebook.messenger.reflex.ReflexActivityListener;
import com.facebook.messenger.reflex.ReflexBasedMainActivity;
import com.facebook.messenger.reflex.ReflexBasedThreadListActivity;
import com.facebook.messenger.reflex.ReflexPrefKeys;
import com.facebook.orca.prefs.ReflexEnabledPreference;
import com.facebook.orca.threadlist.ForThreadListActivity;
import com.facebook.orca.threadlist.FrameworkBasedThreadListActivity;
import com.facebook.orca.threadview.ThreadViewActivity;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.reflex.compatibility.ReflexCompatibilityHost;
import com.facebook.reflex.core.Container;
import com.facebook.reflex.view.ControlledListView;
import com.facebook.reflex.view.ReflexButton;
import com.facebook.reflex.view.ReflexCustomViewGroup;
import com.facebook.reflex.view.ReflexFrameLayout;
import com.facebook.reflex.view.ReflexHorizontalScrollView;
import com.facebook.reflex.view.ReflexImageView;
import com.facebook.reflex.view.ReflexLinearLayout;
import com.facebook.reflex.view.ReflexProgressBar;
import com.facebook.reflex.view.ReflexProgressCircleView;
import com.facebook.reflex.view.ReflexRelativeLayout;
import com.facebook.reflex.view.ReflexScrollView;
import com.facebook.reflex.view.ReflexTabWidget;
import com.facebook.reflex.view.ReflexView;
import com.facebook.reflex.view.ViewPager;
import com.facebook.reflex.view.ViewTypeMap;
import com.facebook.reflex.view.list.ListContentView;
import com.facebook.reflex.view.refreshable.ReflexRefreshableListViewContainer;
import com.facebook.testing.AppInjector;
import com.facebook.testing.MainLooper;
import com.google.common.collect.ImmutableSet;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReflexTest {
  /**
   * The server seed has two threads that share the same two participants: t0 has a name and one
   * message, and t1 has no name and one message. User 4 is the one start signs in, so the list
   * shows both threads.
   */
  private static final String SEED = "{\"messaging\": {\"action_id\": 1,"
      + "\"users\": {\"4\": {\"name\": \"Ana Lima\"}, \"5\": {\"name\": \"Bruno Costa\"}},"
      + "\"threads\": {\"t0\": {\"name\": \"Weekend trip\", \"participants\": [\"4\", \"5\"]},"
      + " \"t1\": {\"participants\": [\"4\", \"5\"]}},"
      + "\"messages\": {\"t0\": [{\"id\": \"m0\", \"sender\": \"5\", \"text\": \"I can drive.\","
      + " \"timestamp\": 1700000000000}], \"t1\": [{\"id\": \"m1\", \"sender\": \"4\","
      + " \"text\": \"Hi\", \"timestamp\": 1699999000000}]}}}";

  /**
   * JUnit creates a new test instance for each test method, so these fields are read again for the
   * application Robolectric set up for that test.
   */
  private final Application context = RuntimeEnvironment.getApplication();
  /**
   * start writes its preferences through this injector, and the view table test reads ViewTypeMap
   * from it; the switching tests build their own.
   */
  private final FbInjector injector = FbInjector.get(context);

  /** Starts the host, signed in, on the seed's two threads. */
  private <T extends ReflexHostActivity> T start(Class<T> host) throws Exception {
    // The server's host and port are committed under HttpPrefKeys.WEB_SANDBOX, together with the
    // user, before any activity exists, so the activity sees them from creation on.
    ApiServer server = ApiServer.start(SEED);
    injector.getInstance(FbSharedPreferences.class).edit()
        .putString(HttpPrefKeys.WEB_SANDBOX, server.getHostAndPort())
        .putString(LoginStatus.USER_ID, "4").putString(LoginStatus.USER_NAME, "Ana Lima")
        // The user has been through the NUX, which the main screen would send them to first.
        .putBoolean(NeuePrefKeys.NUX_COMPLETED, true).commit();
    // onLogin runs only after the user id and name are committed, so whatever it triggers reads
    // user 4 as signed in.
    injector.getInstance(LoginStatus.class).onLogin();
    // setup() takes the activity through creation to resume, but the thread list fills later,
    // which is why the looper is run below.
    T activity = Robolectric.buildActivity(host).setup().get();
    // runUntil keeps the main looper running until the predicate holds. Header views are
    // subtracted from the count, so it is true only once exactly the seed's two threads are listed
    // rows.
    MainLooper.runUntil(() -> {
      ListView list = (ListView) activity.findViewById(R.id.thread_list);
      return list != null && list.getCount() - list.getHeaderViewsCount() == 2;
    });
    return activity;
  }

  @Test
  public void threadListStartsOnTheRendererStandInAndTakesTapsFromIt() throws Exception {
    // The Reflex host must report itself supported even when it is given null.
    assertTrue(ReflexActivity.isSupported(null));
    ReflexBasedThreadListActivity activity = start(ReflexBasedThreadListActivity.class);
    // The Reflex thread-list host is not an FbBaseActivity and takes ReflexCompatibilityHost as
    // its host type instead.
    assertFalse(FbBaseActivity.class.isInstance(activity));
    assertTrue(activity instanceof ReflexCompatibilityHost);
    assertEquals("Messages", ((TextView) activity.findViewById(R.id.titlebar)).getText());
    ListView list = (ListView) activity.findViewById(R.id.thread_list);
    // Adapter positions begin after the header views, so first is the position of the first thread
    // row; rows follow the seed order, t0 then t1.
    int first = list.getHeaderViewsCount();
    assertEquals("Weekend trip", ((ThreadSummary) list.getItemAtPosition(first)).getName());
    assertEquals("t1", ((ThreadSummary) list.getItemAtPosition(first + 1)).getThreadId());
    // The thread list reports no sound of its own, and vibrates while shown.
    assertNull(activity.getRingtone());
    // getRingtone returning null and shouldVibrate returning true are both checked on the Reflex
    // host itself.
    assertTrue(activity.shouldVibrate());

    // The root container takes the horizontal pans and taps from the renderer.
    Container root = activity.getRootContainer().getDelegate().getNativeContainer();
    // The keys must be exactly the horizontal pan, and there is no touch handler, so a tap can
    // only arrive through getTapHandler.
    assertEquals(ImmutableSet.of(GestureType.PanHorizontal), root.getPanHandlers().keySet());
    assertNull(root.getTouchHandler());
    // A tap on the second row reaches the list through the root's tap handler.
    View row = list.getChildAt(first + 1 - list.getFirstVisiblePosition());
    int[] rowAt = new int[2];
    int[] rootAt = new int[2];
    // getChildAt takes an index among the attached children, so the adapter position is shifted by
    // getFirstVisiblePosition. Both positions are taken in window coordinates so that they can be
    // subtracted.
    row.getLocationInWindow(rowAt);
    activity.getRootContainer().getLocationInWindow(rootAt);
    // onTap takes coordinates relative to the root container: the row's window position minus the
    // root's, plus 10 pixels to land inside the row. For example, a row at y 300 and a root at y
    // 100 give a tap at y 210.
    root.getTapHandler().onTap(rowAt[0] - rootAt[0] + 10, rowAt[1] - rootAt[1] + 10);
    // Idling the main looper for a second lets the click handling posted by the tap run before the
    // started intent is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(ThreadViewActivity.class.getName(), opened.getComponent().getClassName());
    // The opened intent must carry the tapped row's thread id, t1, in the thread_id extra.
    assertEquals("t1", opened.getStringExtra("thread_id"));
  }

  @Test
  public void mainScreenRunsInItsReflexHostWithTheSubstituteViews() throws Exception {
    // start waits for the thread list, so the main host must show that list as well. assertSame on
    // the class below accepts only the exact substitute ViewPager, not a subclass.
    ReflexBasedMainActivity activity = start(ReflexBasedMainActivity.class);
    // The home's pager is inflated as the Reflex substitute, and the threads are listed.
    assertSame(ViewPager.class, activity.findViewById(R.id.view_pager).getClass());
    ListView list = (ListView) activity.findViewById(R.id.thread_list);
    assertEquals("Weekend trip",
        ((ThreadSummary) list.getItemAtPosition(list.getHeaderViewsCount())).getName());
    Container root = activity.getRootContainer().getDelegate().getNativeContainer();
    // The main host's root must have a tap handler, and its pan handlers are limited to the
    // horizontal pan, as on the thread-list host.
    assertNotNull(root.getTapHandler());
    assertEquals(ImmutableSet.of(GestureType.PanHorizontal), root.getPanHandlers().keySet());
  }

  @Test
  public void substituteViewFactorySwapsEachTagOfTheTable() {
    // The keys are tag names as they are written in layouts, bare for framework widgets and fully
    // qualified otherwise. LinkedHashMap keeps them in the order listed.
    Map<String, Class<?>> table = new LinkedHashMap<>();
    table.put("ListView", ControlledListView.class);
    table.put("com.facebook.widget.listview.BetterListView", ControlledListView.class);
    table.put("com.facebook.widget.CustomViewGroup", ReflexCustomViewGroup.class);
    table.put("com.facebook.widget.refreshableview.RefreshableListViewContainer",
        ReflexRefreshableListViewContainer.class);
    // RefreshableViewOverflowItem maps to a plain View and RefreshableViewItem to ListContentView,
    // so entries are not all Reflex-prefixed classes.
    table.put("com.facebook.widget.refreshableview.RefreshableViewOverflowItem", View.class);
    table.put("com.facebook.widget.refreshableview.RefreshableViewItem", ListContentView.class);
    table.put("ScrollView", ReflexScrollView.class);
    table.put("HorizontalScrollView", ReflexHorizontalScrollView.class);
    table.put("Button", ReflexButton.class);
    table.put("LinearLayout", ReflexLinearLayout.class);
    table.put("FrameLayout", ReflexFrameLayout.class);
    table.put("RelativeLayout", ReflexRelativeLayout.class);
    // The Custom layout tags map to the same classes as their framework tags, just as both list
    // tags map to ControlledListView.
    table.put("com.facebook.widget.CustomLinearLayout", ReflexLinearLayout.class);
    table.put("com.facebook.widget.CustomFrameLayout", ReflexFrameLayout.class);
    table.put("com.facebook.widget.CustomRelativeLayout", ReflexRelativeLayout.class);
    table.put("ImageView", ReflexImageView.class);
    table.put("View", ReflexView.class);
    table.put("android.support.v4.view.ViewPager", ViewPager.class);
    table.put("com.facebook.widget.CustomViewPager", ViewPager.class);
    table.put("TabWidget", ReflexTabWidget.class);
    table.put("ProgressBar", ReflexProgressBar.class);
    table.put("com.facebook.widget.FacebookProgressCircleViewAnimated",
        ReflexProgressCircleView.class);

    ViewTypeMap map = injector.getInstance(ViewTypeMap.class);
    for (Map.Entry<String, Class<?>> row : table.entrySet()) {
      // The tag serves as the assertion message, and assertSame on the classes requires the exact
      // type. onCreateView is called with a null attribute set.
      assertSame(row.getKey(), row.getValue(),
          map.onCreateView(row.getKey(), context, null).getClass());
    }
    // A tag outside the table yields null rather than a substitute.
    assertNull(map.onCreateView("TextView", context, null));
  }

  @Test
  public void experimentGatekeeperAndPreferenceDecideReflex() {
    // The module adds no bindings. The whole test works against this injector and its own
    // preferences, not against the field injector.
    FbInjector fresh = AppInjector.withModule(new AbstractModule() {
      @Override
      protected void configure() {
      }
    });
    FbSharedPreferences prefs = fresh.getInstance(FbSharedPreferences.class);
    // The A/B test manager is initialized before the first notifySynced below, which the
    // experiment checks depend on.
    fresh.getInstance(ReflexAbTestManager.class).initialize();
    assertEquals("neither", reflexScreens(fresh));
    Intent up = new Intent(context, MainActivity.class);
    // With Reflex off, the intent handlers leave an up intent for MainActivity pointing at
    // MainActivity.
    assertEquals(MainActivity.class.getName(), upTarget(fresh, up));

    // Each gatekeeper opens its own screen; the main one is where the app and its up
    // navigation go.
    prefs.edit().putBoolean(GatekeeperPrefKeys.forName("reflex_messenger3"), true).commit();
    assertEquals("main", reflexScreens(fresh));
    // With reflex_messenger3 on, the up intent for MainActivity is redirected to
    // ReflexBasedMainActivity, and the thread-list component name resolves to it too.
    assertEquals(ReflexBasedMainActivity.class.getName(), upTarget(fresh, up));
    assertEquals(ReflexBasedMainActivity.class.getName(), fresh.getAnnotatedInstance(
        ComponentName.class, ForThreadListActivity.class).getClassName());
    Intent elsewhere = new Intent(context, ThreadViewActivity.class);
    // An intent for any other activity keeps its own target.
    assertEquals(ThreadViewActivity.class.getName(), upTarget(fresh, elsewhere));
    // Gatekeepers are removed rather than set to false, so each check sees only the gatekeeper
    // under test.
    prefs.edit().remove(GatekeeperPrefKeys.forName("reflex_messenger3"))
        .putBoolean(GatekeeperPrefKeys.forName("reflex_threadlistactivity"), true).commit();
    assertEquals("thread list", reflexScreens(fresh));
    prefs.edit().remove(GatekeeperPrefKeys.forName("reflex_threadlistactivity")).commit();

    // The experiment opens both once a sync puts the user in it with usereflex, and closes them
    // when a later sync takes the user out.
    String experiment = "reflex_messenger_3_2_2";
    // The experiment's parameters are a JSON string stored under PARAMETERS_ROOT extended by the
    // experiment name, with usereflex given as the string TRUE.
    prefs.edit().putString(QuickExperimentController.PARAMETERS_ROOT.extend(experiment),
        "{\"usereflex\": \"TRUE\"}").commit();
    // After the sync, THREADLIST_322 must be stored as true, and that value turns both screens on.
    fresh.getInstance(QuickExperimentSyncNotifier.class).notifySynced();
    assertTrue(prefs.getBoolean(ReflexPrefKeys.THREADLIST_322, false));
    assertEquals("both", reflexScreens(fresh));

    // The preference overrides both ways.
    prefs.edit().putString(ReflexEnabledPreference.KEY, TriState.NO.name()).commit();
    // A stored NO turns both screens off while THREADLIST_322 is still true.
    assertEquals("neither", reflexScreens(fresh));
    // Emptying the parameters and syncing again removes THREADLIST_322 rather than storing false,
    // while the YES override keeps both screens on.
    prefs.edit().putString(QuickExperimentController.PARAMETERS_ROOT.extend(experiment), "{}")
        .putString(ReflexEnabledPreference.KEY, TriState.YES.name()).commit();
    fresh.getInstance(QuickExperimentSyncNotifier.class).notifySynced();
    assertFalse(prefs.contains(ReflexPrefKeys.THREADLIST_322));
    assertEquals("both", reflexScreens(fresh));
    // At UNSET, with no experiment value left, the result falls back to neither.
    prefs.edit().putString(ReflexEnabledPreference.KEY, TriState.UNSET.name()).commit();
    assertEquals("neither", reflexScreens(fresh));
  }

  /** Where an up intent goes once the intent handlers have seen it. */
  private static String upTarget(FbInjector injector, Intent intent) {
    // Each IntentHandler may rewrite the intent in place; the component left after all of them
    // have run is the target.
    for (IntentHandler handler : injector.getSet(IntentHandler.class)) {
      handler.handleIntent(intent);
    }
    return intent.getComponent().getClassName();
  }

  private static String reflexScreens(FbInjector injector) {
    boolean main = injector.getAnnotatedInstance(Boolean.class, IsReflexNeueAppEnabled.class);
    boolean threadList =
        injector.getAnnotatedInstance(Boolean.class, IsReflexThreadListEnabled.class);
    // Folds the two flags into one of four labels: main alone gives "main", and the thread list
    // alone gives "thread list".
    return main ? (threadList ? "both" : "main") : (threadList ? "thread list" : "neither");
  }

  @Test
  public void appRestartsWhenTheHiddenActivityDisagreesWithTheExperiment() {
    FbInjector fresh = AppInjector.withModule(new AbstractModule() {
      @Override
      protected void configure() {
      }
    });
    FbSharedPreferences prefs = fresh.getInstance(FbSharedPreferences.class);
    fresh.getInstance(ReflexAbTestManager.class).initialize();
    ActivityListener listener = null;
    // The listener is picked out of the injected set by type. The last ReflexActivityListener
    // found wins, and if there is none the assertion below fails.
    for (ActivityListener each : fresh.getSet(ActivityListener.class)) {
      listener = each instanceof ReflexActivityListener ? each : listener;
    }
    assertNotNull(listener);
    AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // buildActivity without setup only constructs the activities; the listener is given them as
    // the two kinds of hidden activity.
    FbBaseActivity framework =
        Robolectric.buildActivity(FrameworkBasedThreadListActivity.class).get();
    ReflexHostActivity reflex =
        Robolectric.buildActivity(ReflexBasedThreadListActivity.class).get();

    // Without a stored experiment value nothing restarts.
    listener.onActivityHidden(framework);
    // changeAppState sends the state change and idles the looper, after which any restart alarm
    // would be scheduled.
    changeAppState(fresh);
    assertNull(shadowOf(alarms).getNextScheduledAlarm());

    // Reflex is on: the Reflex host agrees, the framework activity does not.
    prefs.edit().putBoolean(ReflexPrefKeys.THREADLIST_322, true).commit();
    // Hiding the Reflex host while THREADLIST_322 is true schedules nothing, since the hidden
    // activity matches the stored value.
    listener.onActivityHidden(reflex);
    changeAppState(fresh);
    assertNull(shadowOf(alarms).getNextScheduledAlarm());
    listener.onActivityHidden(framework);
    changeAppState(fresh);
    // Hiding the framework activity while the value is true disagrees with it, and an alarm is
    // scheduled on the AlarmManager.
    assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
  }

  private static void changeAppState(FbInjector injector) {
    // The action goes out on the LocalBroadcast BroadcastManager, and idling the main looper
    // delivers it before the caller checks the alarms.
    injector.getAnnotatedInstance(BroadcastManager.class, LocalBroadcast.class)
        .sendAction(AppStateManager.ACTION_STATE_CHANGE);
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void controlledListViewPlacesItemsScrollsAndStacksFromTheBottom() throws Exception {
    ReflexBasedThreadListActivity activity = start(ReflexBasedThreadListActivity.class);
    // The new ControlledListView replaces the screen's content, so start only supplies a live
    // Reflex host as the list's context.
    ControlledListView list = new ControlledListView(activity);
    activity.setContentView(list);
    list.setAdapter(new ArrayAdapter<>(
        list.getContext(), android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
    // At 300 by 1000 pixels all three items fit, and each item is laid out directly under the
    // previous one at the full width.
    layout(list, 1000);
    assertEquals(3, list.getChildCount());
    int top = 0;
    for (int i = 0; i < 3; i++) {
      View item = list.getChildAt(i);
      assertEquals(top, item.getTop());
      assertEquals(300, item.getWidth());
      assertEquals("abc".substring(i, i + 1),
          ((TextView) ((ViewGroup) item).getChildAt(0)).getText().toString());
      top = item.getBottom();
    }
    // itemHeight comes from the first child, and the viewport heights and expected offsets below
    // are multiples of it.
    int itemHeight = list.getChildAt(0).getHeight();
    assertEquals(0, list.getFirstVisiblePosition());
    assertEquals(2, list.getLastVisiblePosition());

    // In a viewport of one and a half items, scrolling to the last item shows only it whole.
    layout(list, itemHeight * 3 / 2);
    // Three items are 3 heights tall in a viewport of 1.5 heights, so the largest scroll is 1.5
    // heights. For example, 100-pixel items give a 150-pixel viewport and a scroll of 150, leaving
    // item 1 partly shown and item 2 whole.
    list.smoothScrollToPosition(2);
    assertEquals(itemHeight * 3 / 2, (int) list.getScrollerController().getScrollPosition());
    assertEquals(1, list.getFirstVisiblePosition());
    assertEquals(2, list.getLastVisiblePosition());
    assertTrue(list.isScrolledToEnd());

    // Stacked from the bottom, the items run last first up from the viewport's bottom edge.
    list.setStackFromBottom(true);
    // Child i shows item 2 - i, and its top is 1000 minus (3 - i) item heights. With 100-pixel
    // items the tops are 700, 800 and 900, so the last child ends at the viewport's bottom.
    layout(list, 1000);
    for (int i = 0; i < 3; i++) {
      View item = list.getChildAt(i);
      assertEquals(1000 - (3 - i) * itemHeight, item.getTop());
      assertEquals("cba".substring(i, i + 1),
          ((TextView) ((ViewGroup) item).getChildAt(0)).getText().toString());
    }
  }

  /**
   * Measures exactly 300 wide by the given height, then lays the list out at the origin, so
   * children get their positions without a real window.
   */
  private static void layout(ListView list, int height) {
    list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 300, height);
  }
}
