package com.facebook.apiserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.Map;

/**
 * Part of the API server stand-in: the phone confirmation, kept in the "phone_confirmation" part
 * of the server's state as {@code {"codes": {"<number>": "<code>"}, "confirmed": [numbers]}},
 * and the text messages it sends, in the "sms" part, oldest first, as
 * {@code {"to", "from", "body"}}. {@code POST me/phone_confirmation_codes} with {@code phone}
 * makes a six-digit code for the number and texts it there; {@code POST me/confirmed_phones}
 * with {@code phone} and {@code code} confirms the number when the code is the one texted to it,
 * and refuses it otherwise; {@code GET sms?after=} answers the text messages numbered above the
 * given one (the SMS stand-in delivers them).
 */
final class PhoneConfirmation {
  private static final JsonNodeFactory JSON = JsonNodeFactory.instance;
  private static final String SENDER = "32665";

  private final ObjectNode state;
  private final ArrayNode sms;
  private final SecureRandom random = new SecureRandom();

  PhoneConfirmation(ObjectNode root) {
    this.state = root.withObjectProperty("phone_confirmation");
    this.sms = root.withArrayProperty("sms");
  }

  /** The answer to the request, or null when it is not a phone confirmation request. */
  JsonNode answer(String method, String path, Map<String, String> params) {
    if (path.equals("sms") && method.equals("GET")) {
      ObjectNode result = JSON.objectNode();
      ArrayNode data = result.putArray("data");
      for (int i = Integer.parseInt(params.getOrDefault("after", "0")); i < sms.size(); i++) {
        data.add(((ObjectNode) sms.get(i).deepCopy()).put("seq", i + 1));
      }
      return result;
    }
    if (!method.equals("POST")) {
      return null;
    }
    if (path.equals("me/phone_confirmation_codes")) {
      String phone = phone(params);
      String code = String.format("%06d", random.nextInt(1000000));
      state.withObjectProperty("codes").put(phone, code);
      sms.addObject().put("to", phone).put("from", SENDER)
          .put("body", "Your Messenger confirmation code is " + code);
      return JSON.booleanNode(true);
    }
    if (path.equals("me/confirmed_phones")) {
      String phone = phone(params);
      String code = params.get("code");
      JsonNode sent = state.withObjectProperty("codes").get(phone);
      if (sent == null || !sent.asText().equals(code)) {
        throw new IllegalArgumentException("Wrong confirmation code for " + phone);
      }
      state.withObjectProperty("codes").remove(phone);
      state.withArrayProperty("confirmed").add(phone);
      return JSON.booleanNode(true);
    }
    return null;
  }

  private static String phone(Map<String, String> params) {
    String phone = params.get("phone");
    if (phone == null || !phone.matches("\\+[0-9]{6,15}")) {
      throw new IllegalArgumentException("Not a phone number: " + phone);
    }
    return phone;
  }
}
