package com.facebook.orca.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.facebook.abtest.qe.settings.QuickExperimentListActivity;
import com.facebook.apiserver.ApiServer;
import com.facebook.auth.status.LoginStatus;
import com.facebook.chatheads.ipc.ChatHeadsClient;
import com.facebook.debug.log.DebugLog;
import com.facebook.http.config.HttpConfigProvider;
import com.facebook.http.prefs.HttpPrefKeys;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.FbInjector;
import com.facebook.messages.ipc.NotificationSettingsProvider;
import com.facebook.messaging.model.stickers.Sticker;
import com.facebook.messaging.model.threads.ThreadKey;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.orca.chatheads.annotations.IsChatHeadsEnabled;
import com.facebook.orca.database.MessagesStore;
import com.facebook.orca.protocol.fetchalerts.FetchAlertSettingsActivity;
import com.facebook.prefs.contributors.CachePreferenceContributor;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;
import com.facebook.testing.AppInjector;
import com.facebook.testing.MainLooper;
import com.facebook.ui.images.cache.CacheRequest;
import com.facebook.ui.images.cache.CachedImage;
import com.facebook.ui.images.cache.ImageCache;
import com.facebook.widget.prefs.KeyedEditTextPreference;
import com.facebook.zero.ZeroRatingController;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
  /** A part that adds a category of its own to the internal settings. */
  public static class ContributedPreferences implements InternalPreferenceContributor {
    @Override
    public void addPreferences(PreferenceGroup group, PreferenceManager preferenceManager) {
      // The category is added empty; the test only checks its title, which is expected last in the
      // category order.
      PreferenceCategory category = new PreferenceCategory(group.getContext());
      category.setTitle("Contributed");
      group.addPreference(category);
    }
  }

  /** A part whose cache the internal settings can clear. */
  public static class ContributedCache implements CachePreferenceContributor {
    @Override
    public void addPreferences(PreferenceGroup cachesCategory) {
      // Added inside the caches category it is handed; the test expects this row directly after
      // the introduction reset row.
      Preference clear = new Preference(cachesCategory.getContext());
      clear.setTitle("Clear the contributed cache");
      cachesCategory.addPreference(clear);
    }
  }

  private Application app;
  private FbInjector injector;
  private FbSharedPreferences prefs;
  private ApiServer server;

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // Overlay leave is granted before any screen is built, since the internal settings show the
    // chat heads category only with it.
    ShadowSettings.setCanDrawOverlays(true);
    server = ApiServer.start("{}");
    injector = AppInjector.withModule(new AbstractModule() {
      @Override
      protected void configure() {
        // Each contributor is bound to a single instance and then added to its multibinding set,
        // which the internal settings screen reads.
        bind(ContributedPreferences.class).toInstance(new ContributedPreferences());
        bindMulti(InternalPreferenceContributor.class).add(ContributedPreferences.class);
        bind(ContributedCache.class).toInstance(new ContributedCache());
        bindMulti(CachePreferenceContributor.class).add(ContributedCache.class);
      }
    });
    prefs = injector.getInstance(FbSharedPreferences.class);
    // The user name stored here is what the switch-accounts summary shows.
    prefs.edit().putString(LoginStatus.USER_ID, "1").putString(LoginStatus.USER_NAME, "Ann Lee")
        .commit();
    injector.getInstance(LoginStatus.class).onLogin();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  private static ListView list(Activity activity) {
    // Drains the main looper first so the screen has filled its list before the view is looked up.
    shadowOf(Looper.getMainLooper()).idle();
    return (ListView) activity.findViewById(android.R.id.list);
  }

  private static List<Preference> shown(ListView list) {
    // Reads rows straight from the adapter, so category headers are included and the indexes are
    // the positions that performItemClick takes.
    ListAdapter adapter = list.getAdapter();
    List<Preference> preferences = new ArrayList<>();
    for (int i = 0; i < adapter.getCount(); i++) {
      preferences.add((Preference) adapter.getItem(i));
    }
    return preferences;
  }

  private static Preference find(ListView list, Predicate<Preference> which) {
    // findFirst().get() throws when no row matches, so a missing row fails the test at lookup.
    return shown(list).stream().filter(which).findFirst().get();
  }

  private static Preference titled(ListView list, String title) {
    // Rows with no title are skipped rather than compared.
    return find(list, p -> p.getTitle() != null && title.equals(p.getTitle().toString()));
  }

  private static Preference keyed(ListView list, PrefKey key) {
    // Compares the PrefKey's string key with the row's key; rows with no key never match.
    return find(list, p -> key.getKey().equals(p.getKey()));
  }

  /** Taps the row of the preference, as the user does. */
  private static void tap(ListView list, Preference preference) {
    // The adapter index serves as both position and id, and no row view is passed.
    int position = shown(list).indexOf(preference);
    list.performItemClick(null, position, position);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Picks an item of the list dialog that the last tap opened. */
  private static void pick(int item) {
    // Always acts on the newest dialog, so each pick must follow the tap that opened its dialog.
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getListView().performItemClick(null, item, item);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private OrcaInternalPreferenceActivity internalSettings() {
    return Robolectric.buildActivity(OrcaInternalPreferenceActivity.class).setup().get();
  }

  @Test
  public void notificationSettingsChangeWhatNotificationConfigReads() throws Exception {
    Activity activity =
        Robolectric.buildActivity(OrcaNotificationPreferenceActivity.class).setup().get();
    ListView list = list(activity);
    NotificationSettingsProvider config = injector.getInstance(NotificationSettingsProvider.class);
    // With nothing stored, all five switches read as on.
    assertTrue(config.isMessageNotificationEnabled() && config.isSoundEnabled()
        && config.isVibrateEnabled() && config.isLedEnabled() && config.isPreviewEnabled());

    // Each tap toggles a checkbox row, turning sound and preview off while vibration stays on.
    tap(list, keyed(list, MessagesPrefKeys.SOUND_ENABLED));
    tap(list, keyed(list, MessagesPrefKeys.PREVIEW_ENABLED));
    assertFalse(config.isSoundEnabled());
    assertFalse(config.isPreviewEnabled());
    assertTrue(config.isVibrateEnabled());

    // Muting for an hour snoozes the notifications; "not muted" turns them back on.
    Preference mute = titled(list, "Mute");
    assertEquals("On", mute.getSummary().toString());
    tap(list, mute);
    // Item 1 mutes for an hour: the snooze end minus now, in whole seconds, must fall in (3590,
    // 3600], which leaves up to ten seconds for the test to run.
    pick(1);
    assertFalse(config.isNotificationSettingActive());
    long snoozeSeconds = config.getSnoozeMillis() / 1000 - System.currentTimeMillis() / 1000;
    assertTrue(snoozeSeconds > 3590 && snoozeSeconds <= 3600);
    assertTrue(mute.getSummary().toString().startsWith("Muted until "));
    tap(list, mute);
    // Item 3 turns notifications off; the summary then reads "Off" rather than showing an end
    // time.
    pick(3);
    assertFalse(config.isNotificationSettingActive());
    assertEquals("Off", mute.getSummary().toString());
    tap(list, mute);
    // Item 0 removes the mute, so notifications are active again.
    pick(0);
    assertTrue(config.isNotificationSettingActive());

    // The sound picked is the one rung, once the user's own sound is turned on.
    tap(list, keyed(list, MessagesPrefKeys.CUSTOM_SOUND_ENABLED));
    tap(list, keyed(list, MessagesPrefKeys.RINGTONE_URI));
    // Tapping the ringtone row starts the system ringtone picker for a result; receiveResult
    // returns the chosen URI as if the user had picked it.
    ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
    Uri chosen = Uri.parse("content://media/internal/audio/media/7");
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
        new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, chosen));
    assertEquals(chosen, config.getSoundUri());
  }

  @Test
  public void chatHeadsSettingTurnsThemOffAndOn() {
    Activity activity =
        Robolectric.buildActivity(OrcaChatHeadsPreferenceActivity.class).setup().get();
    ListView list = list(activity);
    // The flag is read from the injector again after each tap, so each check sees the value after
    // that tap.
    assertTrue(injector.getAnnotatedInstance(Boolean.class, IsChatHeadsEnabled.class));

    tap(list, keyed(list, OrcaPrefKeys.CHAT_HEADS_ENABLED));
    assertFalse(injector.getAnnotatedInstance(Boolean.class, IsChatHeadsEnabled.class));
    // The heads on screen go away.
    assertEquals(ChatHeadsClient.ACTION_DISMISS_ALL,
        shadowOf(app).getNextStartedService().getAction());

    tap(list, keyed(list, OrcaPrefKeys.CHAT_HEADS_ENABLED));
    assertTrue(injector.getAnnotatedInstance(Boolean.class, IsChatHeadsEnabled.class));
    // Nothing is started when turning them back on, and the dismiss intent was already taken off
    // the queue above, so the next started service is null.
    assertNull(shadowOf(app).getNextStartedService());
  }

  @Test
  public void internalSettingsShowEachCategoryTheContributionsAndTheBuild() {
    ListView list = list(internalSettings());
    List<String> categories = new ArrayList<>();
    for (Preference preference : shown(list)) {
      if (preference instanceof PreferenceCategory) {
        categories.add(preference.getTitle().toString());
      }
    }
    // The category order is fixed, with the contributed category after all the built-in ones.
    assertEquals(ImmutableList.of("Build", "Logging", "Performance", "Profiling", "Servers",
        "Caches", "Contacts upload", "Voice calls", "Zero rating", "Chat heads", "Other",
        "Multiprocess", "Reflex", "Contributed"), categories);
    assertEquals("1.0 (build 936981)", titled(list, "Version").getSummary().toString());
    assertEquals("Logged in as Ann Lee", titled(list, "Switch accounts").getSummary().toString());
    List<Preference> rows = shown(list);
    // The contributed cache row must come immediately after the introduction reset row.
    assertEquals(rows.indexOf(titled(list, "Show the introduction again")) + 1,
        rows.indexOf(titled(list, "Clear the contributed cache")));
    // Only checks that a row with this title exists; find throws otherwise.
    titled(list, "Multiprocess Experiments");

    // Without leave to draw over other apps there is no chat heads category.
    ShadowSettings.setCanDrawOverlays(false);
    // A new screen is built because the earlier one was filled while overlay leave was still
    // granted.
    assertTrue(shown(list(internalSettings())).stream()
        .noneMatch(p -> "Chat heads".equals(String.valueOf(p.getTitle()))));
  }

  @Test
  public void sandboxPointsTheApiAtTheStandInUntilToggledOff() {
    ListView list = list(internalSettings());
    // Before any sandbox is set, the server tier reads "default".
    assertEquals("default", prefs.getString(HttpPrefKeys.WEB_SERVER_TIER, null));
    KeyedEditTextPreference sandbox =
        (KeyedEditTextPreference) find(list, p -> p instanceof KeyedEditTextPreference);
    assertEquals("API requests go to this host instead of the tier", sandbox.getSummary());

    tap(list, sandbox);
    sandbox.getEditText().setText(server.getHostAndPort());
    ((AlertDialog) ShadowDialog.getLatestDialog())
        .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(server.getHostAndPort(), sandbox.getSummary());
    assertEquals(server.getHostAndPort(),
        HttpConfigProvider.getInstance(injector).getGraphUriBuilder().build().getAuthority());

    // The toggle finds the sandbox set, and unchecking it goes back to the tier.
    Preference toggle = titled(list, "Use the sandbox");
    // After one tap the toggle reads checked and after a second unchecked; unchecking sends Graph
    // requests back to the tier URI asserted below.
    tap(list, toggle);
    assertTrue(((CheckBoxPreference) toggle).isChecked());
    tap(list, toggle);
    assertFalse(((CheckBoxPreference) toggle).isChecked());
    assertEquals("https://localhost",
        HttpConfigProvider.getInstance(injector).getGraphUriBuilder().build().toString());
  }

  @Test
  public void cachesAreClearedAndTheIntroductionReset() throws Exception {
    // Seeds one entry in each cache: a 2x2 image, sticker s1 and thread t1. It also marks the
    // introduction as not pending.
    ImageCache images = injector.getInstance(ImageCache.class);
    CacheRequest image = new CacheRequest(Uri.parse("http://example/a.png"),
        CacheRequest.DEFAULT_TYPE, null);
    images.put(image, CachedImage.fromBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
    MessagesStore store = new MessagesStore(app.getContentResolver());
    store.writeStickers(ImmutableList.of(new Sticker("s1", Uri.parse("http://example/s1"), null)));
    store.writeThreads(ImmutableList.of(ThreadSummary.newBuilder()
        .setThreadKey(ThreadKey.forThread("t1")).setTimestampMs(5).build()));
    prefs.edit().putBoolean(MessengerPrefKeys.NUX_INTRO_PENDING, false).commit();
    ListView list = list(internalSettings());

    tap(list, titled(list, "Clear the image cache"));
    // Clearing does not finish within the tap, so each check runs the main looper until the entry
    // is gone rather than asserting at once.
    MainLooper.runUntil(() -> images.get(image) == null);
    tap(list, titled(list, "Clear the stickers cache"));
    MainLooper.runUntil(() -> store.readStickers(ImmutableList.of("s1")).isEmpty());
    tap(list, titled(list, "Clear the thread cache"));
    MainLooper.runUntil(() -> store.readThread("t1") == null);
    tap(list, titled(list, "Show the introduction again"));
    // With true as the default, this passes whether the reset removes the key or stores true.
    assertTrue(prefs.getBoolean(MessengerPrefKeys.NUX_INTRO_PENDING, true));
  }

  @Test
  public void voipZeroRatingLoggingAndOtherEntries() {
    OrcaInternalPreferenceActivity activity = internalSettings();
    ListView list = list(activity);
    AudioManager audio = injector.getInstance(AudioManager.class);

    // No call is in progress, so the chosen audio mode is kept for the next and not applied.
    Preference audioMode = keyed(list, VoipPrefKeys.AUDIO_MODE);
    // The audio mode is stored as a string: "-1" before any pick, and "2" after choosing the
    // fourth item.
    assertEquals("-1", prefs.getString(VoipPrefKeys.AUDIO_MODE, null));
    tap(list, audioMode);
    pick(3);
    assertEquals("2", prefs.getString(VoipPrefKeys.AUDIO_MODE, null));
    // The AudioManager is still in MODE_NORMAL, showing the choice was stored but not applied.
    assertEquals(AudioManager.MODE_NORMAL, audio.getMode());

    Preference status = titled(list, "Zero rating status");
    // The status follows the enabled switch and the clear row: Inactive, then Active, then
    // Inactive again.
    assertEquals("Inactive", status.getSummary());
    tap(list, keyed(list, ZeroRatingController.ENABLED));
    assertEquals("Active", status.getSummary());
    assertTrue(injector.getInstance(ZeroRatingController.class).isActive());
    tap(list, titled(list, "Clear zero rating"));
    assertEquals("Inactive", status.getSummary());

    tap(list, titled(list, "Verbose logging"));
    assertTrue(DebugLog.isLoggable(Log.DEBUG));

    // Each of these rows starts a screen of its own; the fetch alerts screen, built on its own, is
    // expected to list four rows.
    tap(list, titled(list, "Debug Quick Experiments"));
    assertEquals(QuickExperimentListActivity.class.getName(),
        shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    tap(list, titled(list, "Fetch alerts"));
    assertEquals(FetchAlertSettingsActivity.class.getName(),
        shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    assertEquals(4, list(Robolectric.buildActivity(FetchAlertSettingsActivity.class).setup().get())
        .getAdapter().getCount());

    // Switching accounts logs the user out and leaves the screen.
    tap(list, titled(list, "Switch accounts"));
    // After the tap the user is logged out and the settings screen is finishing.
    assertFalse(injector.getInstance(LoginStatus.class).isLoggedIn());
    assertTrue(activity.isFinishing());
  }
}
