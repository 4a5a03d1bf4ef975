/*
 * Declares SmsHandler as a multi-binding qualified by LowPriSmsHandler, so any module can
 * contribute handlers to the set that SmsReceiver looks up for each message.
 */
package com.facebook.sms;

import com.facebook.inject.AbstractLibraryModule;
import com.facebook.sms.annotation.LowPriSmsHandler;
import com.facebook.sms.handler.SmsHandler;

/**
 * The set of handlers {@link SmsReceiver} hands each received text message to.
 */
public class SmsModule extends AbstractLibraryModule {
  @Override
  protected void configure() {
    declareMultiBinding(SmsHandler.class, LowPriSmsHandler.class);
  }
}
