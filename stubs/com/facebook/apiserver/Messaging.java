package com.facebook.apiserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.ToLongFunction;

/**
 * Part of the API server stand-in: the app's threads, messages and stickers, kept in the
 * "messaging" part of the server's state:
 * <pre>
 * {"action_id": n,                      grows with each change
 *  "users": {"&lt;id&gt;": {"name", "email"}},
 *  "threads": {"&lt;thread id&gt;": {"folder", "name", "canonical", "unread",
 *                             "participants": [ids], "former_participants": [ids],
 *                             "sequence_id", "timestamp",
 *                             "last_read": {"&lt;user id&gt;": time in ms}}},
 *  "messages": {"&lt;thread id&gt;": [{"id", "sender": id, "text", "timestamp"}]},
 *  "sticker_packs": [{"id", "name", "artist", "thumbnail", "owned", "stickers": [ids]}],
 *  "stickers": {"&lt;id&gt;": {"uri", "animated_uri"}},
 *  "recent_stickers": [ids]}
 * </pre>
 * It answers, newest first and paged by {@code limit} (20) and {@code before} (a time in ms;
 * only what is older):
 * {@code GET me/threads} ({@code folder}, default inbox, or {@code group=true} for the group
 * threads of all folders) with {@code has_more}, {@code action_id} and {@code folder_counts};
 * {@code GET threads/<id>/messages} with the thread and {@code has_more};
 * {@code GET messages/<id>}; {@code POST threads/<id>} renames with {@code name} (empty clears
 * it); {@code POST threads/<id>/participants} adds the users of {@code to} (comma-separated ids)
 * and {@code DELETE threads/<id>/participants} makes those of {@code ids} former participants;
 * {@code DELETE threads/<id>}; {@code DELETE threads/<id>/messages} deletes {@code ids}, names
 * the ones it does not hold in {@code errors}, and deletes the thread with its last message;
 * {@code GET me/sticker_packs} (all, or {@code owned=true}), {@code GET stickers?ids=} and
 * {@code GET me/recent_stickers}. A thread's time is that of its newest message, and its
 * sequence id grows with each change to it.
 */
final class Messaging {
  private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

  private final ObjectNode state;

  Messaging(ObjectNode state) {
    this.state = state;
    for (String part : new String[] {"users", "threads", "messages", "stickers"}) {
      if (!state.has(part)) {
        state.putObject(part);
      }
    }
    for (String part : new String[] {"sticker_packs", "recent_stickers"}) {
      if (!state.has(part)) {
        state.putArray(part);
      }
    }
  }

  /** The answer to a messaging request, or null when the request is none of these. */
  JsonNode answer(String method, String path, Map<String, String> params) {
    String[] parts = path.split("/");
    for (int i = 0; i < parts.length; i++) {
      parts[i] = URLDecoder.decode(parts[i], StandardCharsets.UTF_8);
    }
    String route = path;
    if (parts.length > 1 && (parts[0].equals("threads") || parts[0].equals("messages"))) {
      route = parts[0] + "/*" + (parts.length > 2 ? "/" + parts[2] : "");
    }
    switch (method + " " + route) {
      case "GET me/threads":
        return threadList(params);
      case "GET threads/*/messages":
        return messages(parts[1], params);
      case "GET messages/*":
        return message(parts[1]);
      case "POST threads/*":
        return rename(parts[1], params);
      case "POST threads/*/participants":
        return addMembers(parts[1], params);
      case "DELETE threads/*/participants":
        return removeMembers(parts[1], params);
      case "DELETE threads/*":
        return deleteThread(parts[1]);
      case "DELETE threads/*/messages":
        return deleteMessages(parts[1], params);
      case "GET me/sticker_packs":
        return stickerPacks(params);
      case "GET stickers":
        return stickers(List.of(params.getOrDefault("ids", "").split(",")));
      case "GET me/recent_stickers":
        return stickers(texts(state.get("recent_stickers")));
      default:
        return null;
    }
  }

  private JsonNode threadList(Map<String, String> params) {
    boolean group = "true".equals(params.get("group"));
    String folder = params.getOrDefault("folder", "inbox");
    List<String> threadIds = new ArrayList<>();
    int unread = 0;
    for (Iterator<Map.Entry<String, JsonNode>> threads = state.get("threads").fields();
        threads.hasNext(); ) {
      Map.Entry<String, JsonNode> thread = threads.next();
      boolean canonical = thread.getValue().path("canonical").asBoolean();
      if (group ? !canonical : thread.getValue().path("folder").asText("inbox").equals(folder)) {
        threadIds.add(thread.getKey());
        unread += thread.getValue().path("unread").asBoolean() ? 1 : 0;
      }
    }
    threadIds.sort(Comparator.comparingLong(this::timestamp).reversed());
    ObjectNode result = page(threadIds, this::timestamp, params, this::threadJson);
    result.put("action_id", state.path("action_id").asLong());
    result.putObject("folder_counts").put("unread", unread).put("unseen", unread);
    return result;
  }

  private JsonNode messages(String threadId, Map<String, String> params) {
    thread(threadId);
    ObjectNode result = page(sortedMessages(threadId),
        message -> message.path("timestamp").asLong(), params,
        message -> messageJson(threadId, message));
    result.set("thread", threadJson(threadId));
    return result;
  }

  private JsonNode message(String messageId) {
    for (Iterator<Map.Entry<String, JsonNode>> threads = state.get("messages").fields();
        threads.hasNext(); ) {
      Map.Entry<String, JsonNode> thread = threads.next();
      for (JsonNode message : thread.getValue()) {
        if (message.path("id").asText().equals(messageId)) {
          return messageJson(thread.getKey(), message);
        }
      }
    }
    throw new IllegalArgumentException("No message " + messageId);
  }

  private JsonNode rename(String threadId, Map<String, String> params) {
    ObjectNode thread = thread(threadId);
    String name = params.get("name");
    if (name != null) {
      if (name.isEmpty()) {
        thread.remove("name");
      } else {
        thread.put("name", name);
      }
      changed(thread);
    }
    return changeResult(threadId);
  }

  private JsonNode addMembers(String threadId, Map<String, String> params) {
    ObjectNode thread = thread(threadId);
    ArrayNode participants = thread.withArray("participants");
    ArrayNode former = thread.withArray("former_participants");
    for (String userId : params.getOrDefault("to", "").split(",")) {
      if (!state.get("users").has(userId)) {
        throw new IllegalArgumentException("No user " + userId);
      }
      if (!texts(participants).contains(userId)) {
        participants.add(userId);
      }
      for (int i = former.size() - 1; i >= 0; i--) {
        if (former.get(i).asText().equals(userId)) {
          former.remove(i);
        }
      }
    }
    changed(thread);
    return changeResult(threadId);
  }

  private JsonNode removeMembers(String threadId, Map<String, String> params) {
    ObjectNode thread = thread(threadId);
    ArrayNode participants = thread.withArray("participants");
    for (String userId : params.getOrDefault("ids", "").split(",")) {
      for (int i = participants.size() - 1; i >= 0; i--) {
        if (participants.get(i).asText().equals(userId)) {
          participants.remove(i);
          thread.withArray("former_participants").add(userId);
        }
      }
    }
    changed(thread);
    return changeResult(threadId);
  }

  private JsonNode deleteThread(String threadId) {
    thread(threadId);
    ((ObjectNode) state.get("threads")).remove(threadId);
    ((ObjectNode) state.get("messages")).remove(threadId);
    ObjectNode result = JSON.objectNode();
    result.put("action_id", nextActionId());
    return result;
  }

  private JsonNode deleteMessages(String threadId, Map<String, String> params) {
    ObjectNode thread = thread(threadId);
    ArrayNode messages = ((ObjectNode) state.get("messages")).withArray(threadId);
    ObjectNode result = JSON.objectNode();
    ObjectNode errors = result.putObject("errors");
    boolean removed = false;
    for (String messageId : params.getOrDefault("ids", "").split(",")) {
      int index = -1;
      for (int i = 0; i < messages.size(); i++) {
        if (messages.get(i).path("id").asText().equals(messageId)) {
          index = i;
        }
      }
      if (index < 0) {
        errors.put(messageId, "No message " + messageId + " in thread " + threadId);
      } else {
        messages.remove(index);
        removed = true;
      }
    }
    boolean threadDeleted = messages.isEmpty();
    if (threadDeleted) {
      ((ObjectNode) state.get("threads")).remove(threadId);
      ((ObjectNode) state.get("messages")).remove(threadId);
      result.put("action_id", nextActionId());
    } else {
      if (removed) {
        changed(thread);
      }
      result.put("action_id", state.path("action_id").asLong());
      result.set("thread", threadJson(threadId));
    }
    result.put("thread_deleted", threadDeleted);
    return result;
  }

  private JsonNode stickerPacks(Map<String, String> params) {
    boolean ownedOnly = "true".equals(params.get("owned"));
    ObjectNode result = JSON.objectNode();
    ArrayNode data = result.putArray("data");
    for (JsonNode pack : state.get("sticker_packs")) {
      if (!ownedOnly || pack.path("owned").asBoolean()) {
        data.add(pack);
      }
    }
    return result;
  }

  private JsonNode stickers(List<String> stickerIds) {
    ObjectNode result = JSON.objectNode();
    ArrayNode data = result.putArray("data");
    for (String stickerId : stickerIds) {
      JsonNode sticker = state.get("stickers").get(stickerId);
      if (sticker != null) {
        data.addObject().put("id", stickerId).setAll((ObjectNode) sticker);
      }
    }
    return result;
  }

  private ObjectNode thread(String threadId) {
    JsonNode thread = state.get("threads").get(threadId);
    if (thread == null) {
      throw new IllegalArgumentException("No thread " + threadId);
    }
    return (ObjectNode) thread;
  }

  private void changed(ObjectNode thread) {
    thread.put("sequence_id", thread.path("sequence_id").asLong() + 1);
    nextActionId();
  }

  private long nextActionId() {
    long actionId = state.path("action_id").asLong() + 1;
    state.put("action_id", actionId);
    return actionId;
  }

  private JsonNode changeResult(String threadId) {
    ObjectNode result = JSON.objectNode();
    result.put("action_id", state.path("action_id").asLong());
    result.set("thread", threadJson(threadId));
    return result;
  }

  /** The time of the thread's newest message, or the thread's own time when it has none. */
  private long timestamp(String threadId) {
    List<JsonNode> messages = sortedMessages(threadId);
    return messages.isEmpty()
        ? state.get("threads").get(threadId).path("timestamp").asLong()
        : messages.get(0).path("timestamp").asLong();
  }

  private List<JsonNode> sortedMessages(String threadId) {
    List<JsonNode> messages = new ArrayList<>();
    state.get("messages").path(threadId).forEach(messages::add);
    messages.sort(Comparator.comparingLong(
        (JsonNode message) -> message.path("timestamp").asLong()).reversed());
    return messages;
  }

  /** The items older than {@code before}, at most {@code limit} of them, and whether more are. */
  private static <T> ObjectNode page(List<T> items, ToLongFunction<T> time,
      Map<String, String> params, Function<T, JsonNode> json) {
    long before = Long.parseLong(params.getOrDefault("before", "0"));
    int limit = Integer.parseInt(params.getOrDefault("limit", "20"));
    ObjectNode result = JSON.objectNode();
    ArrayNode data = result.putArray("data");
    int older = 0;
    for (T item : items) {
      if (before <= 0 || time.applyAsLong(item) < before) {
        if (older++ < limit) {
          data.add(json.apply(item));
        }
      }
    }
    result.put("has_more", older > limit);
    return result;
  }

  private JsonNode threadJson(String threadId) {
    JsonNode thread = thread(threadId);
    boolean canonical = thread.path("canonical").asBoolean();
    List<JsonNode> messages = sortedMessages(threadId);
    ObjectNode json = JSON.objectNode()
        .put("thread_id", threadId)
        .put("folder", thread.path("folder").asText("inbox"))
        .put("canonical", canonical)
        .put("editable", !canonical)
        .put("can_manage", !canonical)
        .put("unread", thread.path("unread").asBoolean())
        .put("timestamp", timestamp(threadId))
        .put("sequence_id", thread.path("sequence_id").asLong())
        .put("notification_setting", thread.path("notification_setting").asLong());
    json.set("name", thread.get("name"));
    json.set("picture", thread.get("picture"));
    json.set("snippet", messages.isEmpty() ? null : messages.get(0).get("text"));
    json.set("participants", users(texts(thread.path("participants"))));
    for (JsonNode participant : json.get("participants")) {
      ((ObjectNode) participant).put("last_read",
          thread.path("last_read").path(participant.path("id").asText()).asLong());
    }
    json.set("former_participants", users(texts(thread.path("former_participants"))));
    Set<String> senders = new LinkedHashSet<>();
    for (JsonNode message : messages) {
      senders.add(message.path("sender").asText());
    }
    json.set("senders", users(new ArrayList<>(senders)));
    return json;
  }

  private JsonNode messageJson(String threadId, JsonNode message) {
    ObjectNode json = JSON.objectNode()
        .put("id", message.path("id").asText())
        .put("thread_id", threadId)
        .put("timestamp", message.path("timestamp").asLong());
    json.set("text", message.get("text"));
    json.set("sender", users(List.of(message.path("sender").asText())).get(0));
    return json;
  }

  private ArrayNode users(List<String> userIds) {
    ArrayNode users = JSON.arrayNode();
    for (String userId : userIds) {
      JsonNode user = state.get("users").path(userId);
      users.addObject().put("id", userId)
          .put("name", user.path("name").asText(null))
          .put("email", user.path("email").asText(null));
    }
    return users;
  }

  private static List<String> texts(JsonNode array) {
    List<String> texts = new ArrayList<>();
    array.forEach(item -> texts.add(item.asText()));
    return texts;
  }
}
