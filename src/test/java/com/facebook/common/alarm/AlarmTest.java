/*
 * Drives the alarm scheduler against Robolectric's shadow AlarmManager and checks each scheduled
 * alarm's trigger time, interval and type. The same PendingIntent is reused throughout, so each
 * cancel clears the earlier alarm before the next one is inspected. The second half turns the
 * alarm experiment on by writing its parameters to shared preferences and announcing a sync. It
 * then fakes an older API level to see how a repeating alarm is rescheduled and how often the
 * exposure is logged.
 */
package com.facebook.common.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.facebook.abtest.qe.framework.common.QuickExperimentController;
import com.facebook.abtest.qe.sync.QuickExperimentSyncNotifier;
import com.facebook.common.noncriticalinit.NonCriticalInitializer;
import com.facebook.inject.FbInjector;
import com.facebook.prefs.shared.FbSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
  /**
   * Fifteen minutes in milliseconds (15 × 60 × 1000). It serves both as the repeat interval and as
   * the boundary that later trigger times are moved to.
   */
  private static final long FIFTEEN_MINUTES = 900000;

  @Test
  public void schedulesAlarmsAndAppliesTheAlarmFixExperiment() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    FbInjector injector = FbInjector.get(context);
    ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    AlarmScheduler scheduler = SystemAlarmScheduler.getInstance(injector);
    PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent("alarm"), 0);

    scheduler.scheduleRepeating(AlarmManager.RTC, 1000, FIFTEEN_MINUTES, intent);
    assertEquals(1000, alarms.peekNextScheduledAlarm().triggerAtTime);
    assertEquals(FIFTEEN_MINUTES, alarms.peekNextScheduledAlarm().interval);
    scheduler.cancel(intent);
    assertNull(alarms.peekNextScheduledAlarm());
    scheduler.scheduleExact(5000, intent);
    assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarms.peekNextScheduledAlarm().type);
    scheduler.cancel(intent);
    try {
      // A trigger time of 0 is rejected with IllegalArgumentException, while 1000 above was
      // accepted.
      scheduler.scheduleRepeating(AlarmManager.RTC, 0, FIFTEEN_MINUTES, intent);
      fail();
    } catch (IllegalArgumentException expected) {
    }

    // The experiment's value comes with a sync, once the after-UI-loaded initializers have run.
    NonCriticalInitializer afterUiLoaded = NonCriticalInitializer.createInstance(injector);
    // Polls for up to 250 × 20 ms, five seconds in all, idling the main looper each round so work
    // the initializer posts there can run.
    for (int i = 0; i < 250 && !afterUiLoaded.isInitialized(); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
    AlarmExperimentPrefs prefs = AlarmExperimentPrefs.getInstance(injector);
    assertFalse(prefs.isFixEnabled());
    injector.getInstance(FbSharedPreferences.class).edit()
        .putString(QuickExperimentController.PARAMETERS_ROOT.extend("android_alarm_manager_fix"),
            "{\"fix_enabled\": true}")
        .commit();
    // Writing the preference alone is not shown to change the flag; the assertion below depends on
    // this sync notification coming after the write.
    injector.getInstance(QuickExperimentSyncNotifier.class).notifySynced();
    assertTrue(prefs.isFixEnabled());

    // Below API 14 the fix schedules exact alarms on 15-minute boundaries; the first time the
    // experiment is reached, the exposure is logged.
    int sdk = Build.VERSION.SDK_INT;
    // SDK_INT is a static field, so it is restored in the finally block; otherwise every later use
    // in this run would see API 13.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 13);
    try {
      scheduler.scheduleRepeating(AlarmManager.ELAPSED_REALTIME, 1000, FIFTEEN_MINUTES, intent);
      scheduler.scheduleRepeating(AlarmManager.ELAPSED_REALTIME, 1000, FIFTEEN_MINUTES, intent);
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }
    ShadowLooper.idleMainLooper();
    // The 1000 ms trigger is moved up to the next 15-minute boundary, so 1000 becomes 900000.
    assertEquals(FIFTEEN_MINUTES, alarms.peekNextScheduledAlarm().triggerAtTime);
    // Two schedule calls under the experiment produce one log entry, so the exposure is logged
    // only the first time the experiment is reached.
    assertEquals(1, ShadowLog.getLogsForTag("QuickExperimentController").size());
  }
}
