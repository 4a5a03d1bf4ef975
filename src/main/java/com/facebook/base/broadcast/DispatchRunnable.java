/*
 * Deferred delivery of one broadcast. HandlerReceiver posts it to its Handler so that the wrapped
 * receiver's onReceive runs on that Handler's thread, with the original context, intent and result
 * handle.
 */
package com.facebook.base.broadcast;

import android.content.Context;
import android.content.Intent;

import com.facebook.content.ReceiverHandle;

final class DispatchRunnable implements Runnable {

  final HandlerReceiver outer;
  final Context context;
  final Intent intent;
  final ReceiverHandle resultCallback;

  DispatchRunnable(HandlerReceiver outer, Context context, Intent intent, ReceiverHandle resultCallback) {
    this.outer = outer;
    this.context = context;
    this.intent = intent;
    this.resultCallback = resultCallback;
  }

  @Override
  public final void run() {
    outer.receiver.onReceive(context, intent, resultCallback);
  }
}
