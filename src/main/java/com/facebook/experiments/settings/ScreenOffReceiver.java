/*
 * Every broadcast it is given becomes an onScreenOff call on the shared scheduler; the context,
 * intent and handle are never read, so the receiver does no filtering of its own.
 */
package com.facebook.experiments.settings;

import android.content.Context;
import android.content.Intent;

import com.facebook.content.ActionReceiver;
import com.facebook.content.ReceiverHandle;

final class ScreenOffReceiver implements ActionReceiver {
  private final ExperimentApplyScheduler scheduler;

  ScreenOffReceiver(ExperimentApplyScheduler scheduler) {
    this.scheduler = scheduler;
  }

  @Override
  public final void onReceive(Context context, Intent intent, ReceiverHandle handle) {
    scheduler.onScreenOff();
  }
}
