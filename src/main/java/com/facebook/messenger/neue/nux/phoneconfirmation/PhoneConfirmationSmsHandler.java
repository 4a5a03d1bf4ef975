/*
 * Scans each received text message body for a code and forwards the first match to the controller;
 * the sender is not checked.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import com.facebook.sms.handler.SmsHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the confirmation code (the first run of four to eight digits) out of a received text
 * message and hands it to the {@link PhoneConfirmationController}.
 */
public class PhoneConfirmationSmsHandler implements SmsHandler {
  /**
   * Word boundaries make the digit run stand alone: "Code 123456." yields 123456, while an
   * eleven-digit number or "ab1234" yields nothing.
   */
  private static final Pattern CODE = Pattern.compile("\\b(\\d{4,8})\\b");

  private final PhoneConfirmationController controller;

  public PhoneConfirmationSmsHandler(PhoneConfirmationController controller) {
    this.controller = controller;
  }

  @Override
  public void handleSms(String sender, String body) {
    Matcher code = CODE.matcher(body == null ? "" : body);
    if (code.find()) {
      controller.onCodeReceived(code.group(1));
    }
  }
}
