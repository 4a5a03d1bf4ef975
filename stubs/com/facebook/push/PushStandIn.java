package com.facebook.push;

import com.facebook.apiserver.EventPoller;
import com.facebook.common.util.TriState;
import com.facebook.inject.FbInjector;
import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.messaging.model.threads.ThreadKey;
import com.facebook.orca.notify.NewMessageNotification;
import com.facebook.orca.notify.NotificationDispatcher;
import com.facebook.orca.notify.ReadThreadNotification;
import com.facebook.presence.PresenceManager;
import com.facebook.presence.PresenceState;
import com.facebook.presence.PresenceStatus;
import com.facebook.user.model.LastActive;
import com.facebook.user.model.PicSquare;
import com.facebook.user.model.PicSquareUrlWithSize;
import com.facebook.user.model.UserKey;
import com.facebook.user.model.UserSourceType;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.collect.ImmutableList;

import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the app's push connection (MQTT), which is not rebuilt: it polls the API server
 * stand-in that the app is pointed at for its push events ({@code GET /push?after=}) and hands
 * each to the app's receiving end, {@link NotificationDispatcher}, as the connection would: a
 * "message" event as a new message, a "read" event as threads read elsewhere. A message's
 * sender is {@code {"id", "name", "email", "pic_square": [{"size", "url"}]}}. A "presence"
 * event goes to {@link PresenceManager} (see {@link #deliverPresence}).
 */
public final class PushStandIn {
  private final FbInjector injector;
  private EventPoller poller;

  private PushStandIn(FbInjector injector) {
    this.injector = injector;
  }

  /** Connects the app of the injector to the server its sandbox setting names. */
  public static PushStandIn start(FbInjector injector) {
    PushStandIn push = new PushStandIn(injector);
    push.poller = EventPoller.start(injector, "push", push::deliver);
    return push;
  }

  public void stop() {
    poller.stop();
  }

  private void deliver(JsonNode event) {
    NotificationDispatcher dispatcher = injector.getInstance(NotificationDispatcher.class);
    if ("message".equals(event.path("type").asText())) {
      dispatcher.newMessage(new NewMessageNotification(messageOf(event.get("message")), false));
    } else if ("read".equals(event.path("type").asText())) {
      ImmutableList.Builder<String> threadIds = ImmutableList.builder();
      for (JsonNode threadId : event.path("thread_ids")) {
        threadIds.add(threadId.asText());
      }
      dispatcher.threadRead(new ReadThreadNotification(threadIds.build()));
    } else if ("presence".equals(event.path("type").asText())) {
      deliverPresence(event.path("presence"));
    }
  }

  /**
   * Users' presence by user id: {@code {"status": "AVAILABLE" or "OFFLINE", "mobile": bool,
   * "active": bool, "last_active": ms}}, each field optional (offline, not on a phone, active
   * not told, last-active time not told).
   */
  private void deliverPresence(JsonNode presenceByUser) {
    PresenceManager presenceManager = injector.getInstance(PresenceManager.class);
    for (Iterator<Map.Entry<String, JsonNode>> users = presenceByUser.fields(); users.hasNext(); ) {
      Map.Entry<String, JsonNode> user = users.next();
      JsonNode presence = user.getValue();
      presenceManager.updatePresence(new UserKey(UserSourceType.FACEBOOK, user.getKey()),
          new PresenceState(PresenceStatus.valueOf(presence.path("status").asText("OFFLINE")),
              presence.has("active") ? TriState.valueOf(presence.get("active").asBoolean())
                  : TriState.UNSET,
              presence.path("mobile").asBoolean()),
          presence.has("last_active") ? new LastActive(presence.get("last_active").asLong())
              : null);
    }
  }

  private static Message messageOf(JsonNode json) {
    JsonNode sender = json.path("sender");
    ImmutableList.Builder<PicSquareUrlWithSize> pictures = ImmutableList.builder();
    for (JsonNode picture : sender.path("pic_square")) {
      pictures.add(new PicSquareUrlWithSize(picture.path("size").asInt(),
          picture.path("url").asText()));
    }
    String threadId = json.path("thread_id").asText();
    return Message.newBuilder()
        .setId(json.path("id").asText())
        .setThreadId(threadId)
        .setThreadKey(ThreadKey.forThread(threadId))
        .setText(json.path("text").asText(null))
        .setTimestampMs(json.path("timestamp").asLong())
        .setSender(new ParticipantInfo(
            new UserKey(UserSourceType.FACEBOOK, sender.path("id").asText()),
            sender.path("name").asText(null), sender.path("email").asText(null),
            new PicSquare(pictures.build())))
        .build();
  }
}
