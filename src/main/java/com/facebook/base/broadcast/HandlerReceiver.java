/*
 * ActionReceiver wrapper that never handles a broadcast itself. Instead it posts each one as a
 * DispatchRunnable to the given Handler, so the wrapped receiver runs later on that Handler's
 * thread rather than the caller's.
 */
package com.facebook.base.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.facebook.content.ActionReceiver;
import com.facebook.content.ReceiverHandle;

final class HandlerReceiver implements ActionReceiver {

  private final Handler handler;
  final ActionReceiver receiver;

  HandlerReceiver(ActionReceiver receiver, Handler handler) {
    this.receiver = receiver;
    this.handler = handler;
  }

  @Override
  public final void onReceive(Context context, Intent intent, ReceiverHandle result) {
    handler.post(new DispatchRunnable(this, context, intent, result));
  }
}
