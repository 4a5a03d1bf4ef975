package com.facebook.sms;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;

import com.facebook.apiserver.EventPoller;
import com.facebook.inject.FbInjector;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the phone network's text messages, which are not rebuilt: it polls the API server
 * stand-in that the app is pointed at for the texts it sends ({@code GET /sms?after=}) and
 * delivers each to the device as the network would, as the system's SMS-received broadcast
 * (Robolectric's), with the message as a GSM PDU, for the app's {@link SmsReceiver}. A text is
 * {@code {"from", "body"}}; the body is of letters, digits, spaces and plain punctuation.
 */
public final class SmsStandIn {
  private final FbInjector injector;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private EventPoller poller;

  private SmsStandIn(FbInjector injector) {
    this.injector = injector;
  }

  /** Delivers to the app of the injector the texts of the server its sandbox setting names. */
  public static SmsStandIn start(FbInjector injector) {
    SmsStandIn sms = new SmsStandIn(injector);
    sms.poller = EventPoller.start(injector, "sms", sms::deliver);
    return sms;
  }

  public void stop() {
    poller.stop();
  }

  private void deliver(JsonNode text) {
    Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
        .putExtra("pdus", new Object[] {
            deliverPdu(text.path("from").asText(), text.path("body").asText())})
        .putExtra("format", "3gpp");
    Context context = injector.getInstance(Context.class);
    mainHandler.post(() -> context.sendBroadcast(intent));
  }

  /**
   * An SMS-DELIVER PDU (3GPP TS 23.040): no service centre, the sender's address, the GSM 7-bit
   * alphabet (which matches ASCII for letters, digits, space and plain punctuation), a fixed
   * time stamp, and the body packed seven bits a character.
   */
  static byte[] deliverPdu(String from, String body) {
    ByteArrayOutputStream pdu = new ByteArrayOutputStream();
    pdu.write(0x00);
    pdu.write(0x04);
    String digits = from.replaceAll("[^0-9]", "");
    pdu.write(digits.length());
    pdu.write(from.startsWith("+") ? 0x91 : 0x81);
    writeSemiOctets(pdu, digits);
    pdu.write(0x00);
    pdu.write(0x00);
    writeSemiOctets(pdu, "26010112000000");
    pdu.write(body.length());
    int bits = 0;
    int count = 0;
    // Each character goes out as its ASCII code. GSM 7-bit shares those codes for letters, digits
    // and space, but not for every symbol: @, $ and _ have other GSM codes.
    for (char c : body.toCharArray()) {
      bits |= (c & 0x7f) << count;
      count += 7;
      while (count >= 8) {
        pdu.write(bits & 0xff);
        bits >>>= 8;
        count -= 8;
      }
    }
    if (count > 0) {
      pdu.write(bits & 0xff);
    }
    return pdu.toByteArray();
  }

  /** Two digits an octet, the first in the low half; an odd last digit is padded with F. */
  private static void writeSemiOctets(ByteArrayOutputStream out, String digits) {
    for (int i = 0; i < digits.length(); i += 2) {
      int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xf;
      out.write(high << 4 | (digits.charAt(i) - '0'));
    }
  }
}
