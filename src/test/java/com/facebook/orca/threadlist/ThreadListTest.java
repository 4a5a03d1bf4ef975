/*
 * Exercises the thread list screen in Robolectric against a local ApiServer seeded with the JSON
 * from seed(). Every test calls start(), which seeds the server, points the web sandbox preference
 * at it, builds FrameworkBasedThreadListActivity and waits until the fragment's hasLoaded leaves
 * null; tearDown then stops that same server. Rows are read straight from the ListView, past its
 * header views. renameOnServerOnly changes a thread on the server alone, so the new name shows
 * only after the client reloads. The gesture helpers and broadcast() idle the main looper so their
 * effects land before the asserts.
 */
package com.facebook.orca.threadlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.analytics.AnalyticsAsyncLogger;
import com.facebook.apiserver.ApiServer;
import com.facebook.base.broadcast.BroadcastManager;
import com.facebook.base.broadcast.LocalBroadcast;
import com.facebook.fbservice.ops.DefaultBlueServiceOperationFactory;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.FbInjector;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.orca.server.MessagesBroadcastActions;
import com.facebook.orca.server.OperationTypes;
import com.facebook.orca.service.model.ModifyThreadParamsBuilder;
import com.facebook.orca.threadview.ThreadViewActivity;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.testing.MainLooper;
import com.google.common.collect.Lists;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ThreadListTest {
  /**
   * Looked up from the same application the activity runs in, so the preferences, analytics logger
   * and broadcast manager the tests use are the ones the screen sees.
   */
  private final FbInjector injector = FbInjector.get(RuntimeEnvironment.getApplication());
  private ApiServer server;
  private FrameworkBasedThreadListActivity activity;
  private ThreadListFragment fragment;

  /** Inbox threads t0 (newest) to t(n-1), between Ana and Bruno, and one thread in "other". */
  private static String seed(int count) {
    StringBuilder threads = new StringBuilder();
    StringBuilder messages = new StringBuilder();
    // Each inbox thread gets one message from user 5, and its timestamp falls by 60000 ms per
    // index: with count 3, t1 is a minute older than t0 and t2 two minutes older, which puts t0
    // first.
    for (int i = 0; i < count; i++) {
      threads.append("\"t").append(i).append("\": {\"participants\": [\"4\", \"5\"]},");
      messages.append("\"t").append(i).append("\": [{\"id\": \"m").append(i)
          .append("\", \"sender\": \"5\", \"text\": \"Message ").append(i)
          .append("\", \"timestamp\": ").append(1700000000000L - i * 60000).append("}],");
    }
    // Every loop entry ends with a comma, and the fixed thread "x" with its empty message list
    // always follows, so the JSON stays valid even for count 0. Thread "x" is in the other folder
    // and never shows among the inbox rows. Action id 1 is the value that the reload test compares
    // its broadcasts against.
    return "{\"messaging\": {\"action_id\": 1,"
        + "\"users\": {\"4\": {\"name\": \"Ana Lima\"}, \"5\": {\"name\": \"Bruno Costa\"}},"
        + "\"threads\": {" + threads + "\"x\": {\"folder\": \"other\", \"participants\": [\"4\"]}},"
        + "\"messages\": {" + messages + "\"x\": []}}}";
  }

  private void start(int threadCount) throws Exception {
    server = ApiServer.start(seed(threadCount));
    // Written before the activity is built, so the first load already goes to this server.
    injector.getInstance(FbSharedPreferences.class).edit()
        .putString(HttpPrefKeys.WEB_SANDBOX, server.getHostAndPort()).commit();
    activity = Robolectric.buildActivity(FrameworkBasedThreadListActivity.class).setup().get();
    fragment = (ThreadListFragment) activity.getSupportFragmentManager()
        .findFragmentById(R.id.thread_list_fragment);
    // hasLoaded stays null until a load ends and turns FALSE after a failed one, so this wait ends
    // on success or failure.
    MainLooper.runUntil(() -> fragment.hasLoaded != null);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  private ListView list() {
    return (ListView) activity.findViewById(R.id.thread_list);
  }

  /** The thread ids of the list's rows, in order. */
  private List<String> rows() {
    List<String> ids = Lists.newArrayList();
    ListView list = list();
    // Starts past the header views, whose positions hold no ThreadSummary, so index 0 of the
    // result is the first thread row.
    for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
      ids.add(((ThreadSummary) list.getItemAtPosition(i)).getThreadId());
    }
    return ids;
  }

  private String name(int row) {
    // Row numbers count from the first thread row, as in rows(). The name is null until the thread
    // has been renamed.
    return ((ThreadSummary) list().getItemAtPosition(list().getHeaderViewsCount() + row)).getName();
  }

  private void renameOnServerOnly(String threadId, String name) throws Exception {
    // Posts name=<name> straight to the server's thread endpoint without going through the app.
    // The check for a 200 reply stops a failed rename from passing as a missed reload.
    HttpURLConnection connection = (HttpURLConnection) new URL(
        "http://" + server.getHostAndPort() + "/threads/" + threadId).openConnection();
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    try (OutputStream out = connection.getOutputStream()) {
      out.write(("name=" + name).getBytes(StandardCharsets.UTF_8));
    }
    assertEquals(200, connection.getResponseCode());
  }

  /** A finger drags the view down from its top and lets go. */
  private static void pullDown(View view) {
    // Every event carries the same down time and event time. The finger lands at y 10, moves in
    // 100 px steps from 50 to 850, and lifts at 850.
    long time = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
    for (int y = 50; y <= 850; y += 100) {
      view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
    }
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 850, 0));
  }

  /** A finger drags the view from one height to another and lets go. */
  private static void drag(View view, int fromY, int toY) {
    // The ten moves split the distance evenly, 16 ms apart, and the finger lifts at 400 ms. For
    // drag(list, 500, 100) the moves land at 460, 420 and so on down to 100.
    long time = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
    for (int i = 1; i <= 10; i++) {
      view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 16, MotionEvent.ACTION_MOVE,
          100, fromY + (toY - fromY) * i / 10, 0));
    }
    view.dispatchTouchEvent(
        MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_UP, 100, toY, 0));
    // Runs the main looper's posted and delayed work for one second, so whatever the gesture set
    // off settles before the caller reads the view.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
  }

  private void broadcast(Intent intent) {
    // Idling after the send lets the receivers run before the caller checks anything.
    injector.getAnnotatedInstance(BroadcastManager.class, LocalBroadcast.class)
        .sendBroadcast(intent);
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void showsRefreshesLoadsMoreAndOpensThreads() throws Exception {
    // 23 threads is more than the first page of 20, so the load-more step below has three older
    // threads to fetch.
    start(23);
    // The first page of the seed's inbox, newest first, with its snippets.
    assertEquals(20, rows().size());
    assertEquals("t0", rows().get(0));
    // Builds the first thread row's view from the adapter directly, so the snippet is checked
    // without waiting for layout.
    View firstRow = list().getAdapter().getView(list().getHeaderViewsCount(), null, list());
    assertEquals("Message 0", ((TextView) firstRow.findViewById(R.id.thread_snippet))
        .getText().toString());
    assertEquals(View.GONE, activity.findViewById(R.id.thread_list_empty).getVisibility());
    // The in-app notifications count every thread as shown while the list is.
    assertTrue(activity.shouldVibrate());
    assertNull(activity.getRingtone());

    // Pull to refresh asks the server again, which has renamed a thread meanwhile.
    renameOnServerOnly("t1", "Lunch");
    pullDown(activity.findViewById(R.id.thread_list_container));
    MainLooper.runUntil(() -> "Lunch".equals(name(1)));
    // The refresh is logged exactly once under its analytics key.
    assertEquals(1, injector.getInstance(AnalyticsAsyncLogger.class)
        .get("thread_list:pull_to_refresh"));

    // Scrolling to the end loads the older threads.
    list().setSelection(rows().size());
    ShadowLooper.idleMainLooper();
    // The listener is told that the last three rows are visible out of the whole count, then that
    // scrolling went idle (state 0). Together these calls make the fragment ask for the next page.
    new ThreadListScrollListener(fragment, (byte) 0).onScroll(list(),
        list().getCount() - 3, 3, list().getCount());
    new ThreadListScrollListener(fragment, (byte) 0).onScrollStateChanged(list(), 0);
    MainLooper.runUntil(() -> rows().size() == 23);
    // The older page is appended after the first 20, keeping newest-first order through t22.
    assertEquals("t22", rows().get(22));

    // A tap opens the thread view on the thread; a predicate that matches takes the tap instead.
    list().performItemClick(null, list().getHeaderViewsCount() + 2, 0);
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(ThreadViewActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("t2", opened.getStringExtra("thread_id"));
    List<String> matched = Lists.newArrayList();
    // add() returns true, so every tap matches the predicate and no activity is started for it.
    fragment.setThreadSummaryPredicate(
        (summary, index, count) -> matched.add(summary.getThreadId()));
    list().performItemClick(null, list().getHeaderViewsCount(), 0);
    assertEquals(Lists.newArrayList("t0"), matched);
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void scrollingDownHidesThePublisherBarAndScrollingUpShowsIt() throws Exception {
    start(23);
    View bar = activity.findViewById(R.id.thread_list_publisher_bar);
    // Negative, because hiding moves the bar up by its full height including the offset.
    int hidden =
        -activity.getResources().getDimensionPixelOffset(R.dimen.publisher_height_with_offset);
    assertEquals(0f, bar.getTranslationY(), 0f);
    // The finger moves up: the list scrolls down past the bar's height.
    drag(list(), 500, 100);
    assertEquals(hidden, bar.getTranslationY(), 0f);
    // Dragging back down by the same 400 px returns the bar to 0.
    drag(list(), 100, 500);
    assertEquals(0f, bar.getTranslationY(), 0f);
  }

  @Test
  public void reloadsOnNewerActionsAndThreadChanges() throws Exception {
    start(3);
    // Changed on the server only, so the client keeps the unnamed thread until it reloads.
    renameOnServerOnly("t0", "Renamed");
    // The list was loaded at action 1: a broadcast of that action reloads nothing.
    broadcast(new Intent(MessagesBroadcastActions.THREADS_UPDATED)
        .putExtra(MessagesBroadcastActions.EXTRA_ACTION_ID, 1L));
    // Gives a reload, had one started, time to finish, so the null name below shows that none ran.
    Thread.sleep(300);
    ShadowLooper.idleMainLooper();
    assertNull(name(0));
    // A newer action reloads from the server.
    broadcast(new Intent(MessagesBroadcastActions.THREADS_UPDATED)
        .putExtra(MessagesBroadcastActions.EXTRA_ACTION_ID, 2L));
    MainLooper.runUntil(() -> "Renamed".equals(name(0)));

    // A reload broadcast always reloads; one without an action id too.
    renameOnServerOnly("t0", "Again");
    broadcast(new Intent(MessagesBroadcastActions.RELOAD_THREAD_LIST));
    MainLooper.runUntil(() -> "Again".equals(name(0)));
    renameOnServerOnly("t0", "Third");
    broadcast(new Intent(MessagesBroadcastActions.THREADS_UPDATED));
    MainLooper.runUntil(() -> "Third".equals(name(0)));

    // A thread the app renames is shown with its new name.
    Bundle params = new Bundle();
    // Runs a MODIFY_THREAD operation through the app's service layer rather than the server-only
    // path, and the list shows the new name for t2 at row 2.
    params.putParcelable(OperationTypes.PARAM_MODIFY_THREAD, new ModifyThreadParamsBuilder()
        .setThreadId("t2").enableNameChange().setName("Plans").build());
    DefaultBlueServiceOperationFactory.getInstance(injector)
        .newInstance(OperationTypes.MODIFY_THREAD, params).start();
    MainLooper.runUntil(() -> "Plans".equals(name(2)));
  }

  @Test
  public void deletesAThreadFromTheContextMenuOnceConfirmed() throws Exception {
    start(3);
    // The second thread row, t1. Its view and list position are what the context menu info
    // carries.
    final View row = list().getChildAt(list().getHeaderViewsCount() + 1);
    final int position = list().getHeaderViewsCount() + 1;
    // The override supplies the AdapterContextMenuInfo that the fragment reads to learn which row
    // the delete is for.
    RoboMenuItem delete = new RoboMenuItem(R.id.delete_thread) {
      @Override
      public ContextMenu.ContextMenuInfo getMenuInfo() {
        return new AdapterView.AdapterContextMenuInfo(row, position, 0);
      }
    };
    // Cancelled, nothing is deleted.
    assertTrue(fragment.onContextItemSelected(delete));
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(3, rows().size());

    fragment.onContextItemSelected(delete);
    dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Only after confirming is t1 removed on the client; t0 and t2 keep their order, and the
    // server's state loses t1 too.
    MainLooper.runUntil(() -> rows().size() == 2);
    assertEquals(Lists.newArrayList("t0", "t2"), rows());
    assertFalse(server.getState().path("messaging").path("threads").has("t1"));
  }

  @Test
  public void showsTheEmptyViewOnlyOnceALoadFoundNoThreads() throws Exception {
    // With a count of 0 the only seeded thread is "x" in the other folder, so the first load finds
    // an empty inbox.
    start(0);
    assertTrue(rows().isEmpty());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.thread_list_empty).getVisibility());
    assertEquals(View.VISIBLE,
        activity.findViewById(R.id.start_conversation_text).getVisibility());

    // A failed load does not claim the folder is empty.
    server.stop();
    fragment.reloadThreads();
    MainLooper.runUntil(() -> Boolean.FALSE.equals(fragment.hasLoaded));
    assertEquals(View.GONE, activity.findViewById(R.id.thread_list_empty).getVisibility());
  }
}
