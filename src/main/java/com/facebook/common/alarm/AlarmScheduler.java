/*
 * Schedules one-shot and repeating alarms, and cancels them by their PendingIntent.
 */
package com.facebook.common.alarm;

import android.app.PendingIntent;

public interface AlarmScheduler {
    void cancel(PendingIntent pendingIntent);

    void scheduleExact(long triggerAtMillis, PendingIntent pendingIntent);

    void scheduleRepeating(int type, long triggerAtMillis, long intervalMillis, PendingIntent pendingIntent);
}
