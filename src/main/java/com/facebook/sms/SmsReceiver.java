/*
 * Splits each SMS-received broadcast into its messages. For every message, it gives the sender
 * address and body to each handler in the LowPriSmsHandler set, one after another, on the
 * receiver's thread.
 */
package com.facebook.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.facebook.inject.FbInjector;
import com.facebook.sms.annotation.LowPriSmsHandler;
import com.facebook.sms.handler.SmsHandler;

/**
 * Receives the system's SMS-received broadcast and hands each message, by its sender and text,
 * to the {@link LowPriSmsHandler} set.
 */
public class SmsReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
      // Handlers run in the set's iteration order, and all of them see one message before any sees
      // the next; a handler that throws stops the rest for this broadcast.
      for (SmsHandler handler :
          FbInjector.get(context).getAnnotatedSet(SmsHandler.class, LowPriSmsHandler.class)) {
        handler.handleSms(message.getOriginatingAddress(), message.getMessageBody());
      }
    }
  }
}
