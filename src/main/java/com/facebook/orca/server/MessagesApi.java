/*
 * Wraps the API server's messaging endpoints. Each public call names its request, picks an HTTP
 * method and a relative path, and passes flat name-value parameters to run, which sends them
 * through the runner and returns the JSON body. Private static parsers turn that JSON into model
 * objects: thread builds on participants and user, messages builds on message, and text and uri
 * turn missing or JSON-null fields into null. The only state is the runner.
 */
package com.facebook.orca.server;

import android.net.Uri;

import com.facebook.http.protocol.ApiMethod;
import com.facebook.http.protocol.ApiMethodRunner;
import com.facebook.http.protocol.ApiRequest;
import com.facebook.http.protocol.ApiResponse;
import com.facebook.http.protocol.ApiResponseType;
import com.facebook.messaging.model.folders.FolderCounts;
import com.facebook.messaging.model.folders.FolderName;
import com.facebook.messaging.model.messages.MessagesCollection;
import com.facebook.messaging.model.stickers.Sticker;
import com.facebook.messaging.model.stickers.StickerPack;
import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.NotificationSetting;
import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.messaging.model.threads.ThreadKey;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.messaging.model.threads.ThreadsCollection;
import com.facebook.orca.service.model.AddMembersParams;
import com.facebook.orca.service.model.DeleteMessagesParams;
import com.facebook.orca.service.model.DeleteMessagesResult;
import com.facebook.orca.service.model.FetchThreadListResult;
import com.facebook.orca.service.model.FetchThreadListResultBuilder;
import com.facebook.orca.service.model.ModifyThreadParams;
import com.facebook.orca.service.model.StickerPackType;
import com.facebook.user.model.RecipientInfo;
import com.facebook.user.model.UserKey;
import com.facebook.user.model.UserSourceType;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The API server's thread, message and sticker requests, run through the {@link ApiMethodRunner}.
 * Lists come newest first; {@code before} asks for what is older than that time, when it is above
 * 0. A thread is {@code {"thread_id", "folder", "name", "picture", "snippet", "timestamp",
 * "sequence_id", "unread", "canonical", "editable", "can_manage", "notification_setting",
 * "participants", "former_participants", "senders"}}, a user {@code {"id", "name", "email",
 * "last_read"}} and a message {@code {"id", "thread_id", "sender", "text", "timestamp"}}.
 */
public class MessagesApi {
  /** A page of a thread's messages, with the thread as it is now. */
  public static final class ThreadPage {
    public final ThreadSummary thread;
    public final MessagesCollection messages;

    ThreadPage(ThreadSummary thread, MessagesCollection messages) {
      this.thread = thread;
      this.messages = messages;
    }
  }

  /**
   * Every call shares this method: the request passes through unchanged, and the response's status
   * is checked before its JSON tree is returned, so no parser runs before that check.
   */
  private static final ApiMethod<ApiRequest, JsonNode> JSON_METHOD =
      new ApiMethod<ApiRequest, JsonNode>() {
        @Override
        public ApiRequest getRequest(ApiRequest request) {
          return request;
        }

        @Override
        public JsonNode getResponse(ApiRequest request, ApiResponse response) {
          response.checkStatus();
          return response.getResponseNode();
        }
      };

  private final ApiMethodRunner runner;

  public MessagesApi(ApiMethodRunner runner) {
    this.runner = runner;
  }

  /** A page of the folder's threads, with the folder's counts and whether more exist. */
  public FetchThreadListResultBuilder fetchThreadList(FolderName folder, long before, int count)
      throws Exception {
    // before and limit go as decimal text; for example, before 0 and count 20 send before=0 and
    // limit=20 on GET me/threads.
    JsonNode response = run("fetchThreadList", "GET", "me/threads",
        "folder", folder.getDbName(), "before", String.valueOf(before),
        "limit", String.valueOf(count));
    // path gives a missing node rather than null when folder_counts is absent, so both counts then
    // read as 0 instead of throwing.
    JsonNode counts = response.path("folder_counts");
    // The builder is returned unbuilt, and the handler adds a sync time and other fields before
    // build(); the third count is always 0.
    return FetchThreadListResult.newBuilder()
        .setFolder(folder)
        .setThreads(threads(response))
        .setHasMore(response.path("has_more").asBoolean())
        .setLastActionId(response.path("action_id").asLong())
        .setFolderCounts(new FolderCounts(counts.path("unread").asInt(),
            counts.path("unseen").asInt(), 0));
  }

  /** A page of the group threads of all folders. */
  public ThreadsCollection fetchGroupThreads(long before, int count) throws Exception {
    return threads(run("fetchGroupThreads", "GET", "me/threads", "group", "true",
        "before", String.valueOf(before), "limit", String.valueOf(count)));
  }

  public ThreadPage fetchMessages(String threadId, long before, int count) throws Exception {
    // Uri.encode also escapes '/', so an id containing a slash stays within one path segment.
    JsonNode response = run("fetchMessages", "GET", "threads/" + Uri.encode(threadId) + "/messages",
        "before", String.valueOf(before), "limit", String.valueOf(count));
    // A reply without has_more reads as false, so the collection is then marked as reaching the
    // thread's first message.
    return new ThreadPage(thread(response.path("thread")), new MessagesCollection(threadId,
        messages(response.path("data")), !response.path("has_more").asBoolean()));
  }

  public Message fetchMessage(String messageId) throws Exception {
    return message(run("fetchMessage", "GET", "messages/" + Uri.encode(messageId)));
  }

  /**
   * Renames the thread when the params change its name, clearing it when the new name is empty;
   * gives the thread.
   */
  public ThreadSummary modifyThread(ModifyThreadParams params) throws Exception {
    // An unchanged name sends no parameters at all; a null new name goes as an empty string.
    String[] change = params.isNameChanged()
        ? new String[] {"name", Strings.nullToEmpty(params.getName())}
        : new String[0];
    return thread(run("modifyThread", "POST", "threads/" + Uri.encode(params.getThreadId()),
        change).path("thread"));
  }

  public ThreadSummary addMembers(AddMembersParams params) throws Exception {
    // Recipient ids are comma-joined, so ids 1, 2 and 3 send to=1,2,3; a null id makes Guava's
    // Joiner throw.
    List<String> ids = Lists.newArrayList();
    for (RecipientInfo recipient : params.getRecipients()) {
      ids.add(recipient.getIdentifier().getFbid());
    }
    return thread(run("addMembers", "POST",
        "threads/" + Uri.encode(params.getThreadId()) + "/participants",
        "to", Joiner.on(',').join(ids)).path("thread"));
  }

  public void removeMember(String threadId, String userId) throws Exception {
    run("removeMember", "DELETE", "threads/" + Uri.encode(threadId) + "/participants",
        "ids", userId);
  }

  /** Deletes the thread; gives the server's count of changes after the deletion. */
  public long deleteThread(String threadId) throws Exception {
    return run("deleteThread", "DELETE", "threads/" + Uri.encode(threadId))
        .path("action_id").asLong();
  }

  /**
   * Deletes the messages: the result names each that could not be deleted, and the thread, which
   * the server deletes with its last message.
   */
  public DeleteMessagesResult deleteMessages(DeleteMessagesParams params) throws Exception {
    JsonNode response = run("deleteMessages", "DELETE",
        "threads/" + Uri.encode(params.getThreadId()) + "/messages",
        "ids", Joiner.on(',').join(params.getMessageIds()));
    ImmutableMap.Builder<String, String> errors = ImmutableMap.builder();
    // errors is an object keyed by message id. fields() yields its entries, and the copy makes
    // them iterable for the loop. A missing errors node has no fields, so the map is then empty.
    for (Map.Entry<String, JsonNode> error :
        ImmutableList.copyOf(response.path("errors").fields())) {
      errors.put(error.getKey(), error.getValue().asText());
    }
    // A missing thread_deleted reads as false; when it is true, no thread is parsed and the
    // summary is null.
    boolean threadDeleted = response.path("thread_deleted").asBoolean();
    return new DeleteMessagesResult(errors.build(), threadDeleted,
        threadDeleted ? null : thread(response.path("thread")));
  }

  public List<StickerPack> fetchStickerPacks(StickerPackType type) throws Exception {
    List<StickerPack> packs = Lists.newArrayList();
    // owned goes as the text true or false, so every type but OWNED_PACKS asks for owned=false.
    for (JsonNode pack : run("fetchStickerPacks", "GET", "me/sticker_packs",
        "owned", String.valueOf(type == StickerPackType.OWNED_PACKS)).path("data")) {
      ImmutableList.Builder<String> stickerIds = ImmutableList.builder();
      // stickers holds bare ids read as text, and a pack without the field gets an empty list.
      for (JsonNode id : pack.path("stickers")) {
        stickerIds.add(id.asText());
      }
      packs.add(new StickerPack(text(pack, "id"), text(pack, "name"), text(pack, "artist"),
          uri(pack, "thumbnail"), stickerIds.build()));
    }
    return packs;
  }

  /** The stickers of these ids that the server knows. */
  public List<Sticker> fetchStickers(Collection<String> stickerIds) throws Exception {
    return stickers(
        run("fetchStickers", "GET", "stickers", "ids", Joiner.on(',').join(stickerIds)));
  }

  public List<Sticker> fetchRecentStickers() throws Exception {
    return stickers(run("fetchRecentStickers", "GET", "me/recent_stickers"));
  }

  /**
   * parameters alternates names and values and must have an even length, because an odd count
   * makes parameters[i + 1] throw. For example, ("limit", "20", "before", "0") becomes limit=20
   * and before=0, in that order.
   */
  private JsonNode run(String name, String method, String path, String... parameters)
      throws Exception {
    List<NameValuePair> pairs = Lists.newArrayList();
    for (int i = 0; i < parameters.length; i += 2) {
      pairs.add(new BasicNameValuePair(parameters[i], parameters[i + 1]));
    }
    return runner.run(JSON_METHOD, ApiRequest.newBuilder().setName(name).setMethod(method)
        .setRelativeUri(path).setParameters(pairs).setResponseType(ApiResponseType.JSON).build());
  }

  /**
   * A reply without data yields an empty collection, not an error, because path gives an empty
   * missing node.
   */
  private static ThreadsCollection threads(JsonNode response) {
    ImmutableList.Builder<ThreadSummary> threads = ImmutableList.builder();
    for (JsonNode thread : response.path("data")) {
      threads.add(thread(thread));
    }
    return new ThreadsCollection(threads.build(), !response.path("has_more").asBoolean());
  }

  /**
   * Absent fields take defaults: folder becomes inbox, numbers become 0, booleans become false,
   * and text becomes null. The picture flag is true only when the field is present and not JSON
   * null.
   */
  private static ThreadSummary thread(JsonNode thread) {
    // Senders are parsed like participants and keep only their participant info; Guava's
    // Lists.transform gives a lazy view, so getParticipantInfo runs on each read.
    return ThreadSummary.newBuilder()
        .setThreadKey(ThreadKey.forThread(text(thread, "thread_id")))
        .setFolder(FolderName.fromDbName(thread.path("folder").asText("inbox")))
        .setName(text(thread, "name"))
        .setPictureUri(uri(thread, "picture"), thread.hasNonNull("picture"))
        .setSnippet(text(thread, "snippet"))
        .setTimestampMs(thread.path("timestamp").asLong())
        .setSequenceId(thread.path("sequence_id").asLong())
        .setUnread(thread.path("unread").asBoolean())
        .setCanonical(thread.path("canonical").asBoolean())
        .setEditable(thread.path("editable").asBoolean())
        .setCanManage(thread.path("can_manage").asBoolean())
        .setNotificationSetting(
            NotificationSetting.fromPrefValue(thread.path("notification_setting").asLong()))
        .setParticipants(participants(thread.path("participants")))
        .setFormerParticipants(participants(thread.path("former_participants")))
        .setSenders(Lists.transform(participants(thread.path("senders")),
            ThreadParticipant::getParticipantInfo))
        .build();
  }

  private static List<ThreadParticipant> participants(JsonNode users) {
    List<ThreadParticipant> participants = Lists.newArrayList();
    for (JsonNode user : users) {
      // A user object without last_read gets 0.
      participants.add(new ThreadParticipant(user(user), user.path("last_read").asLong()));
    }
    return participants;
  }

  /**
   * Every user is keyed as a Facebook-source user by its id text.
   */
  private static ParticipantInfo user(JsonNode user) {
    return new ParticipantInfo(new UserKey(UserSourceType.FACEBOOK, text(user, "id")),
        text(user, "name"), text(user, "email"));
  }

  private static ImmutableList<Message> messages(JsonNode messages) {
    ImmutableList.Builder<Message> list = ImmutableList.builder();
    for (JsonNode message : messages) {
      list.add(message(message));
    }
    return list.build();
  }

  /**
   * sender is parsed only when it is present and non-null, otherwise it is null; thread_id is read
   * from the message itself.
   */
  private static Message message(JsonNode message) {
    return Message.newBuilder()
        .setId(text(message, "id"))
        .setThreadKey(ThreadKey.forThread(text(message, "thread_id")))
        .setSender(message.hasNonNull("sender") ? user(message.get("sender")) : null)
        .setText(text(message, "text"))
        .setTimestampMs(message.path("timestamp").asLong())
        .build();
  }

  private static List<Sticker> stickers(JsonNode response) {
    List<Sticker> stickers = Lists.newArrayList();
    for (JsonNode sticker : response.path("data")) {
      stickers.add(new Sticker(text(sticker, "id"), uri(sticker, "uri"),
          uri(sticker, "animated_uri")));
    }
    return stickers;
  }

  /**
   * hasNonNull is false for a missing field and for a JSON null alike, so both give null; any
   * other value, a number included, becomes its text form.
   */
  private static String text(JsonNode node, String field) {
    return node.hasNonNull(field) ? node.get(field).asText() : null;
  }

  private static Uri uri(JsonNode node, String field) {
    return node.hasNonNull(field) ? Uri.parse(node.get(field).asText()) : null;
  }
}
