/*
 * Names every operation the messages service runs, and the parameter keys that callers and the
 * handler must both use. MessagesServiceModule registers each of these types on MessagesQueue, so
 * a type added here also needs a registration there. Each operation name and each key string must
 * differ from the others, because they are matched as strings.
 */
package com.facebook.orca.server;

import com.facebook.fbservice.service.OperationType;

/**
 * The operations on threads, messages and stickers, all run on the {@link MessagesQueue}, and the
 * bundle keys of their parameters.
 */
public final class OperationTypes {
  /** The newest threads of a folder: {@link #PARAM_FETCH_THREAD_LIST} gives folder and count. */
  public static final OperationType FETCH_THREAD_LIST = new OperationType("fetch_thread_list");
  /** Threads of a folder older than the params' timestamp. */
  public static final OperationType FETCH_MORE_THREADS = new OperationType("fetch_more_threads");
  /** Group threads of all folders, older than the params' timestamp when it is set. */
  public static final OperationType FETCH_GROUP_THREADS = new OperationType("fetch_group_threads");
  /** The newest messages of the thread {@link #PARAM_THREAD_ID}. */
  public static final OperationType FETCH_THREAD = new OperationType("fetch_thread");
  /** Messages of the thread older than {@link #PARAM_TIMESTAMP}. */
  public static final OperationType FETCH_MORE_MESSAGES = new OperationType("fetch_more_messages");
  /** The message {@link #PARAM_MESSAGE_ID}. */
  public static final OperationType FETCH_MESSAGE = new OperationType("fetch_message");
  /**
   * These types, like the ones above, are all routed to MessagesQueue by MessagesServiceModule.
   * The names in quotes are what the framework sees, so two types must never share one.
   */
  public static final OperationType MODIFY_THREAD = new OperationType("modify_thread");
  public static final OperationType ADD_MEMBERS = new OperationType("add_members");
  public static final OperationType DELETE_THREAD = new OperationType("delete_thread");
  public static final OperationType DELETE_MESSAGES = new OperationType("delete_messages");
  public static final OperationType FETCH_STICKER_PACKS = new OperationType("fetch_sticker_packs");
  public static final OperationType FETCH_STICKERS = new OperationType("fetch_stickers");
  public static final OperationType FETCH_RECENT_STICKERS =
      new OperationType("fetch_recent_stickers");
  /** The user {@link #PARAM_USER_ID} (the viewer) leaves the thread {@link #PARAM_THREAD_ID}. */
  public static final OperationType LEAVE_THREAD = new OperationType("leave_thread");

  /**
   * Keys of single values. PARAM_THREAD_ID and PARAM_TIMESTAMP are each read by several of the
   * operations above, so renaming one affects all of them.
   */
  public static final String PARAM_FETCH_THREAD_LIST = "fetchThreadListParams";
  public static final String PARAM_THREAD_ID = "threadId";
  public static final String PARAM_MESSAGE_ID = "messageId";
  public static final String PARAM_TIMESTAMP = "timestamp";
  /** How many messages to fetch; 20 when it is not given. */
  public static final String PARAM_COUNT = "count";
  /** The {@code FreshnessPolicy} name; STALE_DATA_OKAY when it is not given. */
  public static final String PARAM_FETCH_TYPE = "fetchType";
  /**
   * These keys hold a whole parameter object rather than one field, each named after the operation
   * of the same name.
   */
  public static final String PARAM_MODIFY_THREAD = "modifyThreadParams";
  public static final String PARAM_ADD_MEMBERS = "addMembersParams";
  public static final String PARAM_DELETE_THREAD = "deleteThreadParams";
  public static final String PARAM_DELETE_MESSAGES = "deleteMessagesParams";
  public static final String PARAM_FETCH_STICKER_PACKS = "fetchStickerPacksParams";
  public static final String PARAM_FETCH_STICKERS = "fetchStickersParams";
  public static final String PARAM_USER_ID = "userId";

  /**
   * Private and empty, so the class cannot be instantiated from outside; it only holds constants.
   */
  private OperationTypes() {
  }
}
