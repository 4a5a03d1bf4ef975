/*
 * Relaunches the app's launcher activity about a second after ending the current process, through
 * an alarm that outlives the process.
 */
package com.facebook.apprestarter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;

/**
 * Restarts the app: schedules its launch, then ends this process.
 */
public class AppRestarter {
  // Long enough for this process to be gone when the app starts again.
  private static final long RESTART_DELAY_MS = 1000;

  private final Context context;
  private final AlarmManager alarmManager;

  public AppRestarter(Context context, AlarmManager alarmManager) {
    this.context = context;
    this.alarmManager = alarmManager;
  }

  public void restart() {
    // Addressed by package plus launcher category, so the system picks the app's launcher
    // activity; NEW_TASK is needed because the launch starts from outside an activity.
    Intent launch = new Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(context.getPackageName())
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    alarmManager.set(AlarmManager.ELAPSED_REALTIME,
        SystemClock.elapsedRealtime() + RESTART_DELAY_MS,
        PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_CANCEL_CURRENT));
    // Must come after set(), because nothing here runs once the process is killed.
    Process.killProcess(Process.myPid());
  }
}
