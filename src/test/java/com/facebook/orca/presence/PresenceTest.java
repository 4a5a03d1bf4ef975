/*
 * Checks presence tracking end to end against a local ApiServer seeded with presence for users 5
 * and 6. setUp points the HTTP sandbox preference at that server, logs in as user 4, and starts
 * push delivery, so presence updates flow into PresenceManager without any direct call. Each test
 * steps the main looper until the pushed state has arrived. It then checks per-user state and
 * listeners, the text a PresenceTextController builds for a thread's other participant, the
 * ActiveTimeFormatter output for each range and format, and how ActiveStatusChecker decides
 * activity. Changes made through server.setPresence only become visible after a
 * MainLooper.runUntil wait, so every assertion that depends on a push comes after such a wait.
 */
package com.facebook.orca.presence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.apiserver.ApiServer;
import com.facebook.auth.status.LoginStatus;
import com.facebook.common.util.TriState;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.FbInjector;
import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.messaging.model.threads.ThreadKey;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.orca.common.ui.widgets.text.ParticipantInfoFactory;
import com.facebook.orca.neue.annotations.IsNeueModeEnabled;
import com.facebook.orca.threads.ThreadSummaryResolver;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.presence.PresenceListener;
import com.facebook.presence.PresenceManager;
import com.facebook.presence.PresenceState;
import com.facebook.presence.PresenceStatus;
import com.facebook.push.PushStandIn;
import com.facebook.testing.AppInjector;
import com.facebook.testing.MainLooper;
import com.facebook.user.model.LastActive;
import com.facebook.user.model.User;
import com.facebook.user.model.UserBuilder;
import com.facebook.user.model.UserKey;
import com.facebook.user.model.UserSourceType;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PresenceTest {
  /**
   * Keys whose ids match the "5" and "6" entries in the server's seeded presence. Id "7", used
   * later, has no entry at all.
   */
  private static final UserKey BRUNO = new UserKey(UserSourceType.FACEBOOK, "5");
  private static final UserKey CARLA = new UserKey(UserSourceType.FACEBOOK, "6");

  /**
   * A fresh server, injector, push connection and manager are made for each test, so one test's
   * presence changes never reach another.
   */
  private ApiServer server;
  private FbInjector injector;
  private PushStandIn push;
  private PresenceManager presenceManager;

  @Before
  public void setUp() throws Exception {
    // The seed gives user 5 only a status, leaving its mobile and active fields absent. User 6 is
    // offline, on mobile and explicitly inactive. The tests rely on the difference between an
    // absent field and an explicit false.
    server = ApiServer.start("{\"presence\": {\"5\": {\"status\": \"AVAILABLE\"},"
        + " \"6\": {\"status\": \"OFFLINE\", \"mobile\": true, \"active\": false}}}");
    injector = AppInjector.withModule(new AbstractModule() {
      @Override
      protected void configure() {
        // The classic (not neue) look, which shows "mobile".
        bind(Boolean.class).annotatedWith(IsNeueModeEnabled.class).toInstance(false);
      }
    });
    // The server address and the logged-in user id are committed first. Only then come the login
    // and the creation of the manager and push, which run on that configuration.
    injector.getInstance(FbSharedPreferences.class).edit()
        .putString(HttpPrefKeys.WEB_SANDBOX, server.getHostAndPort())
        .putString(LoginStatus.USER_ID, "4").commit();
    injector.getInstance(LoginStatus.class).onLogin();
    presenceManager = injector.getInstance(PresenceManager.class);
    // Push starts last. The tests never assume presence exists when setUp returns; they wait on
    // the looper for the first delivery.
    push = PushStandIn.start(injector);
  }

  @After
  public void tearDown() {
    // Push is stopped before the server it was started against.
    push.stop();
    server.stop();
  }

  /**
   * Converts minutes to milliseconds before the current wall-clock time and accepts fractions, so
   * 5.5 gives 330000 ms earlier. The half-minute values used below sit in the middle of a unit, so
   * a few seconds of test runtime cannot move the result across a boundary.
   */
  private static long minutesAgo(double minutes) {
    return System.currentTimeMillis() - (long) (minutes * 60 * 1000);
  }

  @Test
  public void pushedPresenceIsKeptPerUserAndToldToTheUsersListeners() throws Exception {
    // User 6's mobile flag is the one seeded field that is not a default, so seeing it set is the
    // sign that the seeded presence has been applied.
    MainLooper.runUntil(() -> presenceManager.getPresenceState(CARLA).isOnMobile());
    assertEquals(PresenceStatus.AVAILABLE, presenceManager.getPresenceState(BRUNO).getStatus());
    // User 5's seed has no "active" field, which leaves UNSET. User 6's explicit false becomes NO.
    assertEquals(TriState.UNSET, presenceManager.getPresenceState(BRUNO).getActiveState());
    assertEquals(TriState.NO, presenceManager.getPresenceState(CARLA).getActiveState());
    // A user with no presence gets the shared UNKNOWN instance, never null, so assertSame holds.
    assertSame(PresenceState.UNKNOWN,
        presenceManager.getPresenceState(new UserKey(UserSourceType.FACEBOOK, "7")));

    List<String> heard = new ArrayList<>();
    PresenceListener listener = new PresenceListener() {
      @Override
      public void onPresenceChanged(UserKey userKey, PresenceState state) {
        heard.add(userKey.getId() + " " + state.getStatus());
      }
    };
    // The listener is registered for user 5 only. Changes for other users must not reach it.
    presenceManager.addListener(BRUNO, listener);
    long lastActive = minutesAgo(3);
    // User 5 goes offline with a last_active time three minutes back, and user 6 becomes
    // available, in the same round of pushes.
    server.setPresence("5", "{\"status\": \"OFFLINE\", \"last_active\": " + lastActive + "}");
    server.setPresence("6", "{\"status\": \"AVAILABLE\"}");
    // Waiting first for user 6 and then, separately, for the listener keeps the assertion free of
    // any order between the two deliveries.
    MainLooper.runUntil(() -> presenceManager.getPresenceState(CARLA).getStatus()
        == PresenceStatus.AVAILABLE);
    MainLooper.runUntil(() -> !heard.isEmpty());
    // Exactly one entry is heard. User 6's change was applied but was not told to a listener that
    // is registered for user 5.
    assertEquals(ImmutableList.of("5 OFFLINE"), heard);
    // The pushed last_active milliseconds come back as a LastActive. User 6's update had no
    // last_active, so it has none.
    assertEquals(new LastActive(lastActive), presenceManager.getLastActive(BRUNO));
    assertNull(presenceManager.getLastActive(CARLA));

    // After removal, user 5's next change is still applied to the manager's state, as the wait
    // shows, but the listener hears nothing more.
    presenceManager.removeListener(BRUNO, listener);
    server.setPresence("5", "{\"status\": \"AVAILABLE\"}");
    MainLooper.runUntil(() -> presenceManager.getPresenceState(BRUNO).getStatus()
        == PresenceStatus.AVAILABLE);
    assertEquals(1, heard.size());
  }

  @Test
  public void textControllerGivesActiveNowLastActiveOrMobileForTheThreadsParticipant()
      throws Exception {
    // A canonical thread between the logged-in user 4 and user 5. Storing it in the resolver makes
    // it available to components that look threads up by key.
    ThreadSummary thread = ThreadSummary.newBuilder()
        .setThreadKey(ThreadKey.forThread("t_4_5"))
        .setCanonical(true)
        .setParticipants(ImmutableList.of(
            new ThreadParticipant(new ParticipantInfo(new UserKey(UserSourceType.FACEBOOK, "4"),
                "Ana Lima"), 0),
            new ThreadParticipant(new ParticipantInfo(BRUNO, "Bruno Costa"), 0)))
        .build();
    injector.getInstance(ThreadSummaryResolver.class).putThreadSummaries(ImmutableList.of(thread));
    PresenceTextController controller = PresenceTextController.getInstance(injector);
    List<PresenceState> changes = new ArrayList<>();
    controller.setCallback(new PresenceCallback() {
      @Override
      public void onPresenceChanged(PresenceState state) {
        changes.add(state);
      }
    });
    // The view model is built from the thread. hasParticipant is true because a canonical thread
    // has one other participant, user 5.
    controller.setThreadViewModel(
        injector.getInstance(ParticipantInfoFactory.class).fromThreadSummary(thread));
    assertTrue(controller.hasParticipant());
    MainLooper.runUntil(() -> presenceManager.getPresenceState(CARLA).isOnMobile());

    // Not visible: not subscribed.
    assertEquals(PresenceState.UNKNOWN, controller.getPresenceState());
    // Becoming visible reads user 5's current state. Because user 5 is AVAILABLE, both text forms
    // say "Active now" at once, with no wait.
    controller.setVisible(true);
    assertEquals("Active now", controller.getPresenceText());
    assertEquals("Active now", controller.getFullPresenceText());

    // 5.5 minutes back gives the verbose form "Active 5 minutes ago", using whole minutes, and the
    // abbreviated "5m". The callback fires once.
    server.setPresence("5", "{\"status\": \"OFFLINE\", \"last_active\": " + minutesAgo(5.5)
        + "}");
    MainLooper.runUntil(() -> changes.size() == 1);
    assertEquals("Active 5 minutes ago", controller.getPresenceText());
    assertEquals("5m", controller.getFullPresenceText());

    // A last_active five days old is past the four-day range in which a time is shown. The short
    // text falls back to "Mobile" and the full text is null.
    server.setPresence("5", "{\"status\": \"OFFLINE\", \"mobile\": true, \"last_active\": "
        + minutesAgo(5 * 24 * 60) + "}");
    MainLooper.runUntil(() -> changes.size() == 2);
    assertEquals("Mobile", controller.getPresenceText());
    assertNull(controller.getFullPresenceText());

    // While hidden, the change back to AVAILABLE is applied to the manager but is not passed to
    // the callback, whose count stays at 2. The text is then null.
    controller.setVisible(false);
    server.setPresence("5", "{\"status\": \"AVAILABLE\"}");
    MainLooper.runUntil(() -> presenceManager.getPresenceState(BRUNO).getStatus()
        == PresenceStatus.AVAILABLE);
    assertEquals(2, changes.size());
    assertNull(controller.getPresenceText());
  }

  @Test
  public void formatterGivesEachRangeInEachFormat() {
    ActiveTimeFormatter formatter = ActiveTimeFormatter.getInstance(injector);
    // A zero timestamp formats to null instead of a time about 1970.
    assertNull(formatter.formatVerbose(0));
    // Under a minute is "Active now" in the verbose form, while the abbreviated form below still
    // shows "1m". Counts go down to whole units: 90 minutes is 1 hour, and 30 hours is 1 day.
    assertEquals("Active now", formatter.formatVerbose(minutesAgo(0.5)));
    assertEquals("Active 1 minute ago", formatter.formatVerbose(minutesAgo(1.5)));
    assertEquals("Active 42 minutes ago", formatter.formatVerbose(minutesAgo(42.5)));
    assertEquals("Active 1 hour ago", formatter.formatVerbose(minutesAgo(90)));
    assertEquals("Active 5 hours ago", formatter.formatVerbose(minutesAgo(5.5 * 60)));
    assertEquals("Active 1 day ago", formatter.formatVerbose(minutesAgo(30 * 60)));
    assertEquals("Active 3 days ago", formatter.formatVerbose(minutesAgo(3.5 * 24 * 60)));

    assertEquals("1m", formatter.formatAbbreviated(minutesAgo(0.5)));
    assertEquals("7h", formatter.formatAbbreviated(minutesAgo(7.5 * 60)));
    assertEquals("2d", formatter.formatAbbreviated(minutesAgo(2.5 * 24 * 60)));

    // Two states that differ only in status, used to show that an AVAILABLE status overrides the
    // last-active time.
    PresenceState offline = new PresenceState(PresenceStatus.OFFLINE, TriState.UNSET, false);
    PresenceState available = new PresenceState(PresenceStatus.AVAILABLE, TriState.UNSET, false);
    // The SHORT format uses "min", "hr" and "d" with a space. It rounds the same way as the
    // others, so 0.5 minutes is "1 min" and 150 minutes is "2 hr".
    assertEquals("1 min", formatter.formatLastActive(
        new LastActive(minutesAgo(0.5)), offline, LastActiveFormat.SHORT));
    assertEquals("12 min", formatter.formatLastActive(
        new LastActive(minutesAgo(12.5)), offline, LastActiveFormat.SHORT));
    assertEquals("2 hr", formatter.formatLastActive(
        new LastActive(minutesAgo(150)), offline, LastActiveFormat.SHORT));
    assertEquals("3 d", formatter.formatLastActive(
        new LastActive(minutesAgo(3.5 * 24 * 60)), offline, LastActiveFormat.SHORT));
    assertEquals("9m", formatter.formatLastActive(
        new LastActive(minutesAgo(9.5)), offline, LastActiveFormat.ABBREVIATED));
    // Available reads as now; past four days, nothing shows.
    assertEquals("Active now", formatter.formatLastActive(
        new LastActive(minutesAgo(600)), available, LastActiveFormat.VERBOSE));
    assertNull(formatter.formatLastActive(
        new LastActive(minutesAgo(4.5 * 24 * 60)), offline, LastActiveFormat.VERBOSE));
    // With no last-active time, only an available user in VERBOSE gets text. SHORT for the same
    // state, and any offline state, give null.
    assertEquals("Active now",
        formatter.formatLastActive(null, available, LastActiveFormat.VERBOSE));
    assertNull(formatter.formatLastActive(null, available, LastActiveFormat.SHORT));
    assertNull(formatter.formatLastActive(null, offline, LastActiveFormat.VERBOSE));
  }

  @Test
  public void activeStatusUsesPresenceWhenToldElseWhetherTheUserIsOnMessenger()
      throws Exception {
    // User 6 is offline even though it uses messenger. User 5 is available. User 8 has no presence
    // and is not marked as a messenger user.
    ActiveStatusChecker checker = ActiveStatusChecker.getInstance(injector);
    MainLooper.runUntil(() -> presenceManager.getPresenceState(CARLA).isOnMobile());
    User carla = new UserBuilder().setSourceTypeAndId(UserSourceType.FACEBOOK, "6")
        .setMessengerUser(true).build();
    User bruno = new UserBuilder().setSourceTypeAndId(UserSourceType.FACEBOOK, "5")
        .setMessengerUser(true).build();
    User dora = new UserBuilder().setSourceTypeAndId(UserSourceType.FACEBOOK, "8").build();
    assertFalse(checker.isUserActive(carla));
    assertTrue(checker.isUserActive(bruno));
    assertFalse(checker.isUserActive(dora));

    // updatePresence sets state directly, without the server. Its effect is read back at once with
    // no looper wait.
    presenceManager.updatePresence(BRUNO,
        new PresenceState(PresenceStatus.OFFLINE, TriState.NO, false), null);
    assertFalse(checker.isUserActive(bruno));
    presenceManager.updatePresence(BRUNO,
        new PresenceState(PresenceStatus.AVAILABLE, TriState.YES, false), null);
    // The key-based check gives the same answer as the User-based one for user 5.
    assertTrue(checker.isUserKeyActive(BRUNO));
    // A key without presence and not met in a thread is not active.
    assertFalse(checker.isUserKeyActive(new UserKey(UserSourceType.FACEBOOK, "9")));
  }
}
