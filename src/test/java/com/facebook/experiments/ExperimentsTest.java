/*
 * Runs the app with one multiprocess gatekeeper planted in the experiment store, and checks how
 * enabling it drives screen-state receivers. While the gate is on, the app listens for screen-off
 * while the screen is on, and for screen-on while it is off. Off, on, then off again ends with the
 * process killed and a launcher alarm scheduled. Screen changes go out as cross-process
 * broadcasts, and the main looper is idled so receivers run before each assert. The other tests
 * cover the override list preference and an override that disables the gate.
 */
package com.facebook.experiments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Process;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import com.facebook.base.broadcast.BroadcastManager;
import com.facebook.base.broadcast.CrossFbProcessBroadcast;
import com.facebook.experiments.settings.MultiprocessExperimentsCategory;
import com.facebook.experiments.settings.MultiprocessOverrideKeys;
import com.facebook.experiments.store.ExperimentStore;
import com.facebook.experiments.store.ExperimentType;
import com.facebook.gk.GatekeeperPrefKeys;
import com.facebook.inject.FbInjector;
import com.facebook.messenger.app.MessengerApplication;
import com.facebook.prefs.shared.FbSharedPreferences;
import com.facebook.prefs.shared.PrefKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExperimentsTest.MultiprocessApplication.class)
public class ExperimentsTest {
  private static final String GATEKEEPER = "multiprocess_test_gk";
  private static final String SCREEN_OFF = Intent.ACTION_SCREEN_OFF;
  private static final String SCREEN_ON = Intent.ACTION_SCREEN_ON;

  /**
   * The application with one multiprocess gatekeeper in the store before it starts. Nothing in
   * the code adds entries to the store, so the test puts one in its map.
   */
  public static class MultiprocessApplication extends MessengerApplication {
    /**
     * Plants the entry by reflection before super.onCreate, so the app's startup already sees a
     * gatekeeper-type entry under GATEKEEPER; any reflective failure becomes an AssertionError
     * that stops the run.
     */
    @Override
    public void onCreate() {
      try {
        // ExperimentEntry is loaded by name and built through its declared no-argument constructor
        // with access checks off; only its type field is set, to Gatekeeper.
        Constructor<?> entryConstructor =
            Class.forName("com.facebook.experiments.store.ExperimentEntry")
                .getDeclaredConstructor();
        entryConstructor.setAccessible(true);
        Object entry = entryConstructor.newInstance();
        Field type = entry.getClass().getDeclaredField("type");
        type.setAccessible(true);
        type.set(entry, ExperimentType.Gatekeeper);
        // The store singleton's entries field is read as a map and the entry put under GATEKEEPER.
        Field entries = ExperimentStore.class.getDeclaredField("entries");
        entries.setAccessible(true);
        ((Map<String, Object>) entries.get(ExperimentStore.getInstance())).put(GATEKEEPER, entry);
      } catch (ReflectiveOperationException e) {
        throw new AssertionError(e);
      }
      super.onCreate();
    }
  }

  /**
   * An empty preference activity that only hosts the settings screen built in the override test.
   */
  public static class SettingsActivity extends PreferenceActivity {
  }

  private final Application application = RuntimeEnvironment.getApplication();
  private final FbInjector injector = FbInjector.get(application);
  private final FbSharedPreferences prefs = injector.getInstance(FbSharedPreferences.class);
  /**
   * Override key for the planted gatekeeper, written by the override preference and directly by
   * the third test.
   */
  private final PrefKey overrideKey = MultiprocessOverrideKeys.getOverrideKey(GATEKEEPER);

  /**
   * Every test starts with the screen reported as interactive; the third test turns it off again
   * first.
   */
  @Before
  public void turnTheScreenOn() {
    shadowOf(application.getSystemService(PowerManager.class)).setIsInteractive(true);
  }

  /**
   * Polls up to 400 times, sleeping 20 ms and draining the main looper each time, so work posted
   * from other threads gets about 8 seconds; the final assert turns a timeout into a test failure.
   */
  private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
    assertTrue(condition.getAsBoolean());
  }

  /**
   * Looks through the receivers registered on the application for an intent filter with the
   * action; this is how the tests see which screen event the app currently waits for.
   */
  private boolean listensFor(String action) {
    return shadowOf(application).getRegisteredReceivers().stream()
        .anyMatch(receiver -> receiver.getIntentFilter().hasAction(action));
  }

  /**
   * Sends the action through the cross-process broadcast manager, then idles the main looper so
   * the receiver has run when the caller asserts.
   */
  private void screen(String action) {
    injector.getInstance(BroadcastManager.class, CrossFbProcessBroadcast.class).sendAction(action);
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void anEnabledGatekeeperRestartsTheAppOnceTheScreenStaysOff() throws Exception {
    // Turning the gatekeeper on may register the receiver off the calling thread, hence the wait;
    // with the screen on only screen-off is listened for.
    prefs.edit().putBoolean(GatekeeperPrefKeys.forName(GATEKEEPER), true).commit();
    waitUntil(() -> listensFor(SCREEN_OFF));
    assertFalse(listensFor(SCREEN_ON));

    // Each screen event swaps the receiver: screen-off leaves only a screen-on receiver, and
    // screen-on swaps back.
    screen(SCREEN_OFF);
    assertTrue(listensFor(SCREEN_ON));
    assertFalse(listensFor(SCREEN_OFF));

    screen(SCREEN_ON);
    assertTrue(listensFor(SCREEN_OFF));
    assertFalse(listensFor(SCREEN_ON));

    // The second screen-off is expected to kill this process; the next scheduled alarm must carry
    // a MAIN/LAUNCHER intent for this package, and no screen receiver may remain.
    screen(SCREEN_OFF);
    waitUntil(() -> ShadowProcess.wasKilled(Process.myPid()));
    ShadowAlarmManager.ScheduledAlarm alarm =
        shadowOf(application.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
    Intent launch = shadowOf(alarm.operation).getSavedIntent();
    assertEquals(Intent.ACTION_MAIN, launch.getAction());
    assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
    assertEquals(application.getPackageName(), launch.getPackage());
    assertFalse(listensFor(SCREEN_OFF) || listensFor(SCREEN_ON));
  }

  @Test
  public void theOverridePreferenceWritesAndRemovesItsKeyAndShowsItsSummary() throws Exception {
    // Adds the settings category under a fresh root screen; the test expects a nesting of
    // category, screen, group, then the list preference titled with the gatekeeper name.
    PreferenceActivity activity = Robolectric.buildActivity(SettingsActivity.class).create().get();
    PreferenceScreen root = activity.getPreferenceManager().createPreferenceScreen(activity);
    MultiprocessExperimentsCategory.addTo(activity, activity.getPreferenceManager(), root);
    PreferenceGroup category = (PreferenceGroup) root.getPreference(0);
    PreferenceGroup screen = (PreferenceGroup) category.getPreference(0);
    ListPreference override =
        (ListPreference) ((PreferenceGroup) screen.getPreference(0)).getPreference(0);
    assertEquals("Multiprocess", category.getTitle());
    assertEquals(GATEKEEPER, override.getTitle());
    // With no override, the summary shows the gatekeeper value and the current state, both false
    // here.
    assertEquals("Gatekeeper: false\nCurrent state: false", override.getSummary());

    // Choosing OverrideAsEnabled stores true under the override key, the summary reports the
    // override, and the screen-off receiver appears as if the gatekeeper were on.
    override.setValue("OverrideAsEnabled");
    assertTrue(prefs.getBoolean(overrideKey, false));
    assertEquals("Overridden to: true (Gatekeeper: false)\nCurrent state: true",
        override.getSummary());
    waitUntil(() -> listensFor(SCREEN_OFF));

    // UseOriginal removes the key rather than writing false, and the receiver goes away because
    // the gatekeeper itself is still false.
    override.setValue("UseOriginal");
    assertFalse(prefs.contains(overrideKey));
    assertEquals("Gatekeeper: false\nCurrent state: false", override.getSummary());
    assertFalse(listensFor(SCREEN_OFF));
  }

  @Test
  public void aScreenAlreadyOffStartsTheTimeoutAndADisablingOverrideCancelsIt() throws Exception {
    // With the screen already off when the gate turns on, the app waits for screen-on straight
    // away instead of screen-off.
    shadowOf(application.getSystemService(PowerManager.class)).setIsInteractive(false);
    prefs.edit().putBoolean(GatekeeperPrefKeys.forName(GATEKEEPER), true).commit();
    waitUntil(() -> listensFor(SCREEN_ON));
    assertFalse(listensFor(SCREEN_OFF));

    // A false override outweighs the enabled gatekeeper; once the looper has run, neither receiver
    // is registered.
    prefs.edit().putBoolean(overrideKey, false).commit();
    ShadowLooper.idleMainLooper();
    assertFalse(listensFor(SCREEN_OFF) || listensFor(SCREEN_ON));
  }
}
