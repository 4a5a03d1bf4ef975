/*
 * Called once for each received message, with that message's originating address and body text.
 */
package com.facebook.sms.handler;

/**
 * Reads the text messages the device receives.
 */
public interface SmsHandler {
  void handleSms(String sender, String body);
}
