package com.facebook.orca.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.IdRes;
import com.facebook.R;
import com.facebook.apiserver.ApiServer;
import com.facebook.auth.status.LoginStatus;
import com.facebook.base.activity.FbBaseActivity;
import com.facebook.common.views.ViewUtil;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.FbInjector;
import com.facebook.messages.ipc.peer.MessageNotificationPeer;
import com.facebook.messages.ipc.peer.MessageNotificationPeerKeys;
import com.facebook.messenger.reflex.ReflexBasedThreadListActivity;
import com.facebook.messaging.model.threads.NotificationSetting;
import com.facebook.messaging.model.threads.ThreadKey;
import com.facebook.multiprocess.peer.state.StatefulPeerManager;
import com.facebook.orca.common.audio.SoundUriResolver;
import com.facebook.orca.prefs.MessagesPrefKeys;
import com.facebook.orca.threads.ThreadReadTracker;
import com.facebook.orca.threadview.ThreadViewActivity;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.push.PushStandIn;
import com.facebook.testing.AppInjector;
import com.facebook.widget.OverlayLayout;
import com.google.common.base.Supplier;

import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {
  /** A screen with a title bar, showing thread t6. */
  public static class ConversationActivity extends FbBaseActivity
      implements NotificationSoundSettings {
    /**
     * Builds the smallest layout the banner needs: an OverlayLayout root whose first child is a
     * 50-pixel title bar. This is why the tests look for the banner at child index 1 with its top
     * at 50.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
      OverlayLayout root = new OverlayLayout(this);
      View titlebar = new View(this);
      titlebar.setId(IdRes.titlebar);
      root.addView(titlebar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
      setContentView(root);
    }

    /**
     * This value is what makes the screen count as showing thread t6 in the tests: a push for t6
     * posts a notification here but adds no banner.
     */
    @Override
    public String getRingtone() {
      return "t6";
    }

    @Override
    public boolean shouldVibrate() {
      return false;
    }
  }

  private ApiServer server;
  private FbInjector injector;
  private PushStandIn push;
  private NotificationManager notificationManager;

  @Before
  public void setUp() throws Exception {
    server = ApiServer.start("{}");
    // The module is empty, so default bindings are used, and a new injector is built for each
    // test.
    injector = AppInjector.withModule(new AbstractModule() {
      @Override
      protected void configure() {
      }
    });
    injector.getInstance(FbSharedPreferences.class).edit()
        .putString(HttpPrefKeys.WEB_SANDBOX, server.getHostAndPort())
        .putString(LoginStatus.USER_ID, "1").commit();
    injector.getInstance(LoginStatus.class).onLogin();
    // Started only once the sandbox host and the login are in place.
    push = PushStandIn.start(injector);
    notificationManager = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
  }

  @After
  public void tearDown() {
    push.stop();
    server.stop();
  }

  private void pushMessage(String threadId, String senderName, String text) throws Exception {
    server.push("{\"type\": \"message\", \"message\": {\"id\": \"m." + threadId + "\","
        + " \"thread_id\": \"" + threadId + "\", \"text\": \"" + text + "\","
        + " \"timestamp\": 1000, \"sender\": {\"id\": \"2\", \"name\": \"" + senderName + "\","
        + " \"pic_square\": [{\"size\": 50, \"url\": \"http://" + server.getHostAndPort()
        + "/2/picture\"}]}}}");
  }

  /**
   * Polls up to 500 rounds, each draining the main looper and then sleeping 10 ms, so a condition
   * gets about five seconds before the final assertion fails the test.
   */
  private static void await(Supplier<Boolean> condition) throws InterruptedException {
    for (int i = 0; i < 500 && !condition.get(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(condition.get());
  }

  /** Lets the main looper run for a fifth of a second, for what no condition can wait on. */
  private static void runBriefly() throws InterruptedException {
    // Used before asserting that something did not happen, because await can only wait for a
    // condition to become true.
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  /**
   * Matches the tag "<user id>/<thread id>", with the user fixed at "1" by setup; returns null
   * when no active notification for the thread is found.
   */
  private StatusBarNotification posted(String threadId) {
    for (StatusBarNotification posted : notificationManager.getActiveNotifications()) {
      if (posted.getTag().equals("1/" + threadId)) {
        return posted;
      }
    }
    return null;
  }

  @Test
  public void pushedMessagesArePostedUnlessTheirThreadIsShownAndClearedWhenRead()
      throws Exception {
    // A plain push should yield the sender as title, the text, the app icon, the bundled sound,
    // and lights plus vibration defaults. Its content intent should open the thread URI and be
    // flagged as coming from a notification.
    pushMessage("t1", "Bea Souza", "oi");
    await(() -> posted("t1") != null);
    Notification notification = posted("t1").getNotification();
    assertEquals("Bea Souza", notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    assertEquals("oi", notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    assertEquals(R.drawable.orca_notification_icon, notification.getSmallIcon().getResId());
    assertEquals(Uri.parse("android.resource://com.facebook/" + R.raw.new_message),
        notification.sound);
    assertEquals(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE,
        notification.defaults);
    Intent open = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(Uri.parse("fb://messaging/thread/thread?id=t1"), open.getData());
    assertTrue(open.getBooleanExtra("from_notification", false));

    ThreadReadTracker tracker = injector.getInstance(ThreadReadTracker.class);
    // Registering t2 with the read tracker marks it as shown, and the multiprocess peer state is
    // expected to mirror this as TRUE under the thread's key.
    tracker.addThread(ThreadKey.forThread("t2"));
    StatefulPeerManager peer = injector.getAnnotatedInstance(
        StatefulPeerManager.class, MessageNotificationPeer.class);
    assertEquals(Boolean.TRUE, peer.getValue(MessageNotificationPeerKeys.forThread("t2")));
    pushMessage("t2", "Bea Souza", "shown");
    // t3 is pushed after t2 and is the one awaited, so once t3 is posted t2 has had its turn; its
    // absence then means it was suppressed rather than still pending.
    pushMessage("t3", "Caio Lima", "not shown");
    await(() -> posted("t3") != null);
    assertNull("its thread is on screen", posted("t2"));

    // A read event for t1 clears only that notification, leaving t3 as the single one.
    server.push("{\"type\": \"read\", \"thread_ids\": [\"t1\"]}");
    await(() -> posted("t1") == null);
    assertEquals(1, notificationManager.getActiveNotifications().length);

    // Clearing the tracker resets the peer value to null; dismissAll then empties the notification
    // manager.
    tracker.clearAll();
    assertNull(peer.getValue(MessageNotificationPeerKeys.forThread("t2")));
    injector.getInstance(NotificationDispatcher.class).dismissAll();
    await(() -> notificationManager.getActiveNotifications().length == 0);
  }

  @Test
  public void bannerShowsAMessageOfAnotherThreadAndATapOpensIt() throws Exception {
    // setup() takes the activity through create, start and resume, so it is the foreground screen
    // while the messages arrive.
    ConversationActivity activity =
        Robolectric.buildActivity(ConversationActivity.class).setup().get();
    OverlayLayout overlay = (OverlayLayout) activity.findViewById(IdRes.titlebar).getParent();

    pushMessage("t6", "Bea Souza", "on screen");
    await(() -> posted("t6") != null);
    // The t6 notification is already posted, but a banner could still follow, so the looper runs
    // for a while before the test checks that none was added.
    runBriefly();
    assertEquals("its thread is on screen", 1, overlay.getChildCount());

    // The blank line between the two lines is expected to collapse to a single space in the
    // snippet.
    pushMessage("t5", "Caio Lima", "line one\\n\\nline two");
    await(() -> overlay.getChildCount() == 2);
    InAppNotificationView banner = (InAppNotificationView) overlay.getChildAt(1);
    assertEquals("t5", banner.getMessage().getThreadId());
    assertEquals("Caio Lima",
        ((TextView) banner.findViewById(IdRes.notification_title)).getText().toString());
    assertEquals("line one line two",
        ((TextView) banner.findViewById(IdRes.notification_snippet)).getText().toString());
    // A 480x800 layout places the banner directly under the 50-pixel title bar.
    overlay.layout(0, 0, 480, 800);
    assertEquals(50, banner.getTop());

    // One tap starts both the thread view for t5 and the main thread list, whose only flag is
    // FLAG_ACTIVITY_CLEAR_TOP, and removes the banner.
    banner.performClick();
    Intent toThread = shadowOf(activity).getNextStartedActivity();
    assertEquals(ThreadViewActivity.class.getName(), toThread.getComponent().getClassName());
    assertEquals("t5", toThread.getStringExtra("thread_id"));
    Intent underIt = shadowOf(activity).getNextStartedActivity();
    assertEquals("the thread list", "com.facebook.messenger.neue.MainActivity",
        underIt.getComponent().getClassName());
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, underIt.getFlags());
    assertEquals("gone once tapped", 1, overlay.getChildCount());
  }

  @Test
  public void threadListHostShowsTheBannerUnderItsTitleBarWhileItsListIsNotShownAfterAThread()
      throws Exception {
    ActivityController<ReflexBasedThreadListActivity> host =
        Robolectric.buildActivity(ReflexBasedThreadListActivity.class).setup();
    View titlebar = host.get().findViewById(IdRes.titlebar);
    OverlayLayout overlay = ViewUtil.findViewOfType(titlebar, OverlayLayout.class).get();

    // While the host shows its list, every thread counts as shown, so t7 gets a notification but
    // no banner.
    pushMessage("t7", "Bea Souza", "in the list");
    await(() -> posted("t7") != null);
    runBriefly();
    assertEquals("the shown list counts as showing every thread", 1, overlay.getChildCount());

    // A thread opened from the host and left: each screen stops after the next one starts.
    ActivityController<ConversationActivity> thread =
        Robolectric.buildActivity(ConversationActivity.class);
    // These calls replay opening a thread from the host and coming back, with each screen stopping
    // only after the next has started; after this the host is resumed again.
    host.pause();
    thread.setup();
    host.stop();
    thread.pause();
    host.restart().resume();
    thread.stop().destroy();

    // Another screen partly covers the host: its list is not shown.
    host.pause();
    // With the host paused, its list no longer counts as shown, so t8 gets a banner at child index
    // 1.
    pushMessage("t8", "Caio Lima", "over the list");
    await(() -> overlay.getChildCount() == 2);
    InAppNotificationView banner = (InAppNotificationView) overlay.getChildAt(1);
    assertEquals("t8", banner.getMessage().getThreadId());
    overlay.layout(0, 0, 480, 800);
    // The expected top is the host's own title bar bottom rather than a fixed 50, because that
    // bar's height comes from the host's layout.
    assertEquals(titlebar.getBottom(), banner.getTop());
  }

  @Test
  public void settingsReadGlobalAndThreadMutesAndTheNextMorning() {
    FbSharedPreferences prefs = injector.getInstance(FbSharedPreferences.class);
    NotificationSettingStore store = NotificationSettingStore.getInstance(injector);
    // Built by hand over the same preferences and store, so each edit below is seen on the next
    // getter call without rebuilding the config.
    NotificationConfig config = new NotificationConfig(prefs, store,
        RuntimeEnvironment.getApplication(), SoundUriResolver.getProvider(injector));
    // With nothing stored, notifications are active, vibration is on and the snooze is 0.
    assertTrue(config.isNotificationSettingActive());
    assertTrue(config.isVibrateEnabled());
    assertEquals(0, config.getSnoozeMillis());

    prefs.edit().putBoolean(MessagesPrefKeys.VIBRATE_ENABLED, false)
        .putBoolean(MessagesPrefKeys.CUSTOM_SOUND_ENABLED, true)
        .putString(MessagesPrefKeys.RINGTONE_URI, "content://media/ring/7").commit();
    assertFalse(config.isVibrateEnabled());
    assertEquals(Uri.parse("content://media/ring/7"), config.getSoundUri());

    // Mutes are stored in epoch seconds while getSnoozeMillis reports milliseconds: a mute until
    // now + 3600 reads back as (now + 3600) * 1000.
    long now = System.currentTimeMillis() / 1000;
    prefs.edit().putLong(MessagesPrefKeys.GLOBAL_NOTIFICATION_SETTING, now + 3600).commit();
    assertFalse(config.isNotificationSettingActive());
    assertEquals((now + 3600) * 1000, config.getSnoozeMillis());
    assertTrue(NotificationSettingStore.isMutedUntilFuture(store.getGlobalSetting()));
    // A mute end 60 seconds in the past counts as no mute at all.
    prefs.edit().putLong(MessagesPrefKeys.GLOBAL_NOTIFICATION_SETTING, now - 60).commit();
    assertTrue("the mute is over", config.isNotificationSettingActive());
    assertFalse(NotificationSettingStore.isMutedUntilFuture(store.getGlobalSetting()));

    // DISABLED turns the thread off with no end time, so it is inactive but not muted until a
    // future time. t2, with nothing stored, stays active.
    prefs.edit().putLong(MessagesPrefKeys.threadNotificationSettingKey("t1"),
        NotificationSetting.DISABLED.toPrefValue()).commit();
    assertFalse(NotificationSettingStore.isActiveNow(store.getThreadSetting("t1")));
    assertFalse("off is no mute until a time",
        NotificationSettingStore.isMutedUntilFuture(store.getThreadSetting("t1")));
    assertTrue(NotificationSettingStore.isActiveNow(store.getThreadSetting("t2")));

    // The next morning must be 08:00 local time, strictly in the future and at most 24 hours
    // ahead.
    Date morning = NotificationSettingStore.getNextMorningTime();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(morning);
    assertEquals(8, calendar.get(Calendar.HOUR_OF_DAY));
    assertEquals(0, calendar.get(Calendar.MINUTE));
    long ahead = morning.getTime() - System.currentTimeMillis();
    assertTrue(ahead > 0 && ahead <= 24 * 3600 * 1000L);
  }
}
