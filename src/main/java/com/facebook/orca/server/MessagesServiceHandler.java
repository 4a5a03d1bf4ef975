/*
 * Dispatches each queued operation by type to a private method. A fetch reads the store first
 * unless its policy forces the server, and it asks the API only when the store gave nothing usable
 * and the policy allows it. Server answers are written back to the store, and the threads returned
 * also go into the resolver through loaded or changed. Changes run on the server before the store,
 * so an exception from the API leaves the store as it was; deleted drops a thread from both the
 * store and the resolver.
 */
package com.facebook.orca.server;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.base.broadcast.BroadcastManager;

import com.facebook.common.time.Clock;
import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.fbservice.service.FreshnessPolicy;
import com.facebook.fbservice.service.OperationParams;
import com.facebook.fbservice.service.OperationResult;
import com.facebook.fbservice.service.OperationType;
import com.facebook.fbservice.service.ServiceHandler;
import com.facebook.messaging.model.messages.MessagesCollection;
import com.facebook.messaging.model.stickers.Sticker;
import com.facebook.messaging.model.stickers.StickerPack;
import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.messaging.model.threads.ThreadsCollection;
import com.facebook.orca.database.MessagesStore;
import com.facebook.orca.service.model.AddMembersParams;
import com.facebook.orca.service.model.DeleteMessagesMode;
import com.facebook.orca.service.model.DeleteMessagesParams;
import com.facebook.orca.service.model.DeleteMessagesResult;
import com.facebook.orca.service.model.DeleteThreadParams;
import com.facebook.orca.service.model.FetchGroupThreadsResult;
import com.facebook.orca.service.model.FetchMessageResult;
import com.facebook.orca.service.model.FetchMoreMessagesResult;
import com.facebook.orca.service.model.FetchMoreThreadsResult;
import com.facebook.orca.service.model.FetchRecentStickersResult;
import com.facebook.orca.service.model.FetchStickerPacksParams;
import com.facebook.orca.service.model.FetchStickerPacksResult;
import com.facebook.orca.service.model.FetchStickersParams;
import com.facebook.orca.service.model.FetchStickersResult;
import com.facebook.orca.service.model.FetchThreadListParams;
import com.facebook.orca.service.model.FetchThreadListResult;
import com.facebook.orca.service.model.FetchThreadListResultBuilder;
import com.facebook.orca.service.model.ModifyThreadParams;
import com.facebook.orca.threads.ThreadSummaryResolver;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs the {@link OperationTypes} on the {@link MessagesQueue}. A fetch follows its
 * {@link FreshnessPolicy}: it answers from the messages store when the store holds what is asked
 * (unless the policy checks the server), asks the API server for what is missing, and keeps what
 * the server gives in the store; the result's {@link DataFreshnessResult} says which answered. A
 * change goes to the server, then to the store. Every thread fetched or changed is put in the
 * {@link ThreadSummaryResolver}, and the {@link MessagesBroadcastActions} tell of each change.
 */
public class MessagesServiceHandler implements ServiceHandler {
  /**
   * Used when a thread or more-messages fetch carries no count.
   */
  private static final int DEFAULT_MESSAGE_COUNT = 20;

  private final MessagesStore store;
  private final MessagesApi api;
  private final ThreadSummaryResolver threadSummaryResolver;
  private final Clock clock;
  private final BroadcastManager broadcastManager;

  public MessagesServiceHandler(MessagesStore store, MessagesApi api,
      ThreadSummaryResolver threadSummaryResolver, Clock clock,
      BroadcastManager broadcastManager) {
    this.store = store;
    this.api = api;
    this.threadSummaryResolver = threadSummaryResolver;
    this.clock = clock;
    this.broadcastManager = broadcastManager;
  }

  /**
   * Types are matched with equals in one chain, and an unknown type throws
   * IllegalArgumentException. FETCH_THREAD and FETCH_MORE_MESSAGES share a path and differ only in
   * the timestamp they carry.
   */
  @Override
  public OperationResult handleOperation(OperationParams params) throws Exception {
    OperationType type = params.getType();
    Bundle bundle = params.getBundle();
    Object result;
    if (type.equals(OperationTypes.FETCH_THREAD_LIST)) {
      result = fetchThreadList(
          (FetchThreadListParams) bundle.getParcelable(OperationTypes.PARAM_FETCH_THREAD_LIST));
    } else if (type.equals(OperationTypes.FETCH_MORE_THREADS)) {
      result = fetchMoreThreads(
          (FetchThreadListParams) bundle.getParcelable(OperationTypes.PARAM_FETCH_THREAD_LIST));
    } else if (type.equals(OperationTypes.FETCH_GROUP_THREADS)) {
      result = fetchGroupThreads(
          (FetchThreadListParams) bundle.getParcelable(OperationTypes.PARAM_FETCH_THREAD_LIST));
    } else if (type.equals(OperationTypes.FETCH_THREAD)
        || type.equals(OperationTypes.FETCH_MORE_MESSAGES)) {
      // A missing timestamp reads as 0, which asks for the newest page; a missing count falls back
      // to 20.
      result = fetchMessages(bundle.getString(OperationTypes.PARAM_THREAD_ID),
          bundle.getLong(OperationTypes.PARAM_TIMESTAMP),
          bundle.getInt(OperationTypes.PARAM_COUNT, DEFAULT_MESSAGE_COUNT), policy(bundle));
    } else if (type.equals(OperationTypes.FETCH_MESSAGE)) {
      result = fetchMessage(bundle.getString(OperationTypes.PARAM_MESSAGE_ID), policy(bundle));
    } else if (type.equals(OperationTypes.MODIFY_THREAD)) {
      result = changed(api.modifyThread(
          (ModifyThreadParams) bundle.getParcelable(OperationTypes.PARAM_MODIFY_THREAD)));
    } else if (type.equals(OperationTypes.ADD_MEMBERS)) {
      result = changed(api.addMembers(
          (AddMembersParams) bundle.getParcelable(OperationTypes.PARAM_ADD_MEMBERS)));
    } else if (type.equals(OperationTypes.DELETE_THREAD)) {
      // The server deletion runs first and gives the action id; only after it returns is the
      // thread dropped locally and THREADS_UPDATED sent with that id.
      String threadId = ((DeleteThreadParams) bundle.getParcelable(
          OperationTypes.PARAM_DELETE_THREAD)).getThreadId();
      long actionId = api.deleteThread(threadId);
      deleted(threadId);
      broadcastManager.sendBroadcast(new Intent(MessagesBroadcastActions.THREADS_UPDATED)
          .putExtra(MessagesBroadcastActions.EXTRA_ACTION_ID, actionId));
      result = null;
    } else if (type.equals(OperationTypes.LEAVE_THREAD)) {
      String threadId = bundle.getString(OperationTypes.PARAM_THREAD_ID);
      // Leaving removes the given user from the thread's participants and then drops the thread
      // locally, with no broadcast.
      api.removeMember(threadId, bundle.getString(OperationTypes.PARAM_USER_ID));
      deleted(threadId);
      result = null;
    } else if (type.equals(OperationTypes.DELETE_MESSAGES)) {
      result = deleteMessages(
          (DeleteMessagesParams) bundle.getParcelable(OperationTypes.PARAM_DELETE_MESSAGES));
    } else if (type.equals(OperationTypes.FETCH_STICKER_PACKS)) {
      result = fetchStickerPacks(
          (FetchStickerPacksParams) bundle.getParcelable(OperationTypes.PARAM_FETCH_STICKER_PACKS));
    } else if (type.equals(OperationTypes.FETCH_STICKERS)) {
      result = fetchStickers(
          (FetchStickersParams) bundle.getParcelable(OperationTypes.PARAM_FETCH_STICKERS));
    } else if (type.equals(OperationTypes.FETCH_RECENT_STICKERS)) {
      // Recent stickers always come from the server, whatever the policy, and are written to the
      // store as well.
      List<Sticker> stickers = api.fetchRecentStickers();
      store.writeStickers(stickers);
      result = new FetchRecentStickersResult(stickers);
    } else {
      throw new IllegalArgumentException("Unknown operation " + type);
    }
    // Operations with nothing to return, such as a thread deletion, succeed with a null result.
    return OperationResult.success(result);
  }

  private FetchThreadListResult fetchThreadList(FetchThreadListParams params) throws Exception {
    FreshnessPolicy policy = params.getFetchType();
    // Under CHECK_SERVER_FOR_NEW_DATA the store is skipped. Otherwise the folder's first page is
    // read from timestamp 0, and a null list counts as a miss.
    FetchThreadListResultBuilder list = policy == FreshnessPolicy.CHECK_SERVER_FOR_NEW_DATA
        ? null
        : store.readThreadList(params.getFolder(), 0, params.getThreadCount());
    // A store hit is reported as FROM_CACHE_STALE; only a server fetch changes that.
    DataFreshnessResult freshness = DataFreshnessResult.FROM_CACHE_STALE;
    if (list == null) {
      // Under DO_NOT_CHECK_SERVER a miss ends in an empty result for the folder, and the server is
      // never called.
      if (policy == FreshnessPolicy.DO_NOT_CHECK_SERVER) {
        return FetchThreadListResult.emptyForFolder(params.getFolder());
      }
      // The server page is stamped with the current time and marked refreshed, then written with
      // its counts and with true as the last flag; fetchMoreThreads passes false there.
      list = api.fetchThreadList(params.getFolder(), 0, params.getThreadCount())
          .setSyncTimestamp(clock.now())
          .setIsRefreshed(true);
      store.writeThreadList(params.getFolder(), list.getThreads(), list.getFolderCounts(),
          list.getSyncTimestamp(), true);
      freshness = DataFreshnessResult.FROM_SERVER;
    }
    List<String> unread = Lists.newArrayList();
    for (ThreadSummary thread : list.getThreads().getThreads()) {
      if (thread.isUnread()) {
        unread.add(thread.getThreadId());
      }
    }
    // loaded also puts the threads into the resolver, so the returned keys name summaries just
    // placed there.
    return list.setDataFreshness(freshness)
        .setClientTimeMs(clock.now())
        .setThreadKeys(loaded(list.getThreads()))
        .setUnreadThreadKeys(unread)
        .build();
  }

  /**
   * From the store when it holds a full page older than the timestamp, or the rest of the
   * folder; else from the server.
   */
  private FetchMoreThreadsResult fetchMoreThreads(FetchThreadListParams params) throws Exception {
    FreshnessPolicy policy = params.getFetchType();
    int count = params.getThreadCount();
    FetchThreadListResultBuilder stored = policy == FreshnessPolicy.CHECK_SERVER_FOR_NEW_DATA
        ? null
        : store.readThreadList(params.getFolder(), params.getTimestamp(), count);
    ThreadsCollection threads = stored == null ? null : stored.getThreads();
    DataFreshnessResult freshness = DataFreshnessResult.FROM_CACHE_STALE;
    // A miss under DO_NOT_CHECK_SERVER gives an empty page marked NO_DATA. For example, with count
    // 20, a stored page of 12 threads that includes the last thread is kept, while 12 threads
    // without it send the request to the server.
    if (threads == null && policy == FreshnessPolicy.DO_NOT_CHECK_SERVER) {
      threads = new ThreadsCollection(ImmutableList.<ThreadSummary>of(), false);
      freshness = DataFreshnessResult.NO_DATA;
    } else if (policy != FreshnessPolicy.DO_NOT_CHECK_SERVER && (threads == null
        || threads.size() < count && !threads.includesLastThread())) {
      threads = api.fetchThreadList(params.getFolder(), params.getTimestamp(), count).getThreads();
      // The server page is written without folder counts or sync time, and with false as the last
      // flag.
      store.writeThreadList(params.getFolder(), threads, null, 0, false);
      freshness = DataFreshnessResult.FROM_SERVER;
    }
    // Called only to fill the resolver; the returned ids are not used.
    loaded(threads);
    return new FetchMoreThreadsResult(freshness, params.getFolder(), threads,
        ImmutableList.of(), clock.now());
  }

  /** From the store when it holds any group thread; the folder of the params is not used. */
  private FetchGroupThreadsResult fetchGroupThreads(FetchThreadListParams params)
      throws Exception {
    FreshnessPolicy policy = params.getFetchType();
    ThreadsCollection threads = policy == FreshnessPolicy.CHECK_SERVER_FOR_NEW_DATA
        ? null
        : store.readGroupThreads(params.getTimestamp(), params.getThreadCount());
    DataFreshnessResult freshness = DataFreshnessResult.FROM_CACHE_STALE;
    // An empty store answer counts as a miss. Under DO_NOT_CHECK_SERVER it is reported as NO_DATA;
    // otherwise it goes to the server, as a null answer does.
    if (threads != null && threads.isEmpty() && policy == FreshnessPolicy.DO_NOT_CHECK_SERVER) {
      freshness = DataFreshnessResult.NO_DATA;
    } else if (threads == null || threads.isEmpty()) {
      threads = api.fetchGroupThreads(params.getTimestamp(), params.getThreadCount());
      store.writeThreads(threads.getThreads());
      freshness = DataFreshnessResult.FROM_SERVER;
    }
    // A linked set keeps each folder once, in order of first appearance, so threads in folders A,
    // B, A give [A, B].
    Set<String> folders = Sets.newLinkedHashSet();
    for (ThreadSummary thread : threads.getThreads()) {
      folders.add(thread.getFolder().getDbName());
    }
    // hasMore is the inverse of reaching the last thread. The timestamp is that of the page's last
    // thread, or 0 when the page is empty.
    return FetchGroupThreadsResult.newBuilder()
        .setDataFreshness(freshness)
        .setClientTimeMs(clock.now())
        .setThreadsCollection(threads)
        .setThreadKeys(loaded(threads))
        .setFolderNames(ImmutableList.copyOf(folders))
        .setHasMore(!threads.includesLastThread())
        .setTimestamp(threads.isEmpty()
            ? 0
            : threads.getThreads().get(threads.size() - 1).getTimestampMs())
        .build();
  }

  /**
   * The thread's messages older than {@code before}, or its newest when it is 0: from the store
   * when it holds a full page or all of them back to the first; else from the server, whose
   * newest page replaces the messages the store holds.
   */
  private FetchMoreMessagesResult fetchMessages(String threadId, long before, int count,
      FreshnessPolicy policy) throws Exception {
    MessagesCollection messages = policy == FreshnessPolicy.CHECK_SERVER_FOR_NEW_DATA
        ? null
        : store.readMessages(threadId, before, count);
    // Under DO_NOT_CHECK_SERVER any non-null store answer is returned, whatever its size. For
    // example, with count 20, either 20 stored messages or 5 that include the first message are
    // returned as they are, while 5 without the first message go to the server.
    if (messages != null && (policy == FreshnessPolicy.DO_NOT_CHECK_SERVER
        || messages.getMessages().size() == count || messages.includesFirstMessage())) {
      return new FetchMoreMessagesResult(
          DataFreshnessResult.FROM_CACHE_STALE, messages, clock.now());
    }
    if (policy == FreshnessPolicy.DO_NOT_CHECK_SERVER) {
      return FetchMoreMessagesResult.EMPTY;
    }
    MessagesApi.ThreadPage page = api.fetchMessages(threadId, before, count);
    // Only the newest page, where before is 0 or less, updates the thread through changed, and the
    // same flag is passed to writeMessages.
    if (before <= 0) {
      changed(page.thread);
    }
    store.writeMessages(page.messages, before <= 0);
    return new FetchMoreMessagesResult(DataFreshnessResult.FROM_SERVER, page.messages, clock.now());
  }

  private FetchMessageResult fetchMessage(String messageId, FreshnessPolicy policy)
      throws Exception {
    Message message = policy == FreshnessPolicy.CHECK_SERVER_FOR_NEW_DATA
        ? null
        : store.readMessage(messageId);
    if (message != null) {
      return new FetchMessageResult(DataFreshnessResult.FROM_CACHE_STALE, message, clock.now());
    }
    if (policy == FreshnessPolicy.DO_NOT_CHECK_SERVER) {
      return new FetchMessageResult(DataFreshnessResult.NO_DATA, null, clock.now());
    }
    // A fetched message is written to the store before it is returned.
    message = api.fetchMessage(messageId);
    store.writeMessages(ImmutableList.of(message));
    return new FetchMessageResult(DataFreshnessResult.FROM_SERVER, message, clock.now());
  }

  /**
   * Deletes the messages in the store, and first on the server unless the mode keeps it local;
   * those the server could not delete stay.
   */
  private DeleteMessagesResult deleteMessages(DeleteMessagesParams params) throws Exception {
    // LOCAL_ONLY skips the server, so result stays null until it is rebuilt from the store below.
    DeleteMessagesResult result = params.getDeleteMode() == DeleteMessagesMode.LOCAL_ONLY
        ? null
        : api.deleteMessages(params);
    // Start from every requested id and drop those the server reported errors for. For example,
    // ids a, b and c with an error on b delete only a and c locally.
    Set<String> deleted = Sets.newHashSet(params.getMessageIds());
    if (result != null) {
      deleted.removeAll(result.getErrors().keySet());
    }
    store.deleteMessages(deleted);
    // For a local-only delete, the thread is read again from the store after the deletion and is
    // never treated as deleted.
    if (result == null) {
      result = new DeleteMessagesResult(ImmutableMap.<String, String>of(), false,
          store.readThread(params.getThreadId()));
    }
    // A deleted thread is dropped from the store and the resolver, and the whole list is reloaded.
    // Otherwise a returned summary goes through changed, and when there is no summary nothing more
    // happens.
    if (result.isThreadDeleted()) {
      deleted(params.getThreadId());
      broadcastManager.sendAction(MessagesBroadcastActions.RELOAD_THREAD_LIST);
    } else if (result.getThreadSummary() != null) {
      changed(result.getThreadSummary());
    }
    return result;
  }

  private FetchStickerPacksResult fetchStickerPacks(FetchStickerPacksParams params)
      throws Exception {
    // A null store answer is a miss: it gives EMPTY under DO_NOT_CHECK_SERVER, and otherwise the
    // packs come from the server and are written back under the pack type.
    List<StickerPack> packs = params.getFetchSource() == FreshnessPolicy.CHECK_SERVER_FOR_NEW_DATA
        ? null
        : store.readStickerPacks(params.getPackType());
    if (packs == null) {
      if (params.getFetchSource() == FreshnessPolicy.DO_NOT_CHECK_SERVER) {
        return FetchStickerPacksResult.EMPTY;
      }
      packs = api.fetchStickerPacks(params.getPackType());
      store.writeStickerPacks(params.getPackType(), packs);
    }
    return new FetchStickerPacksResult(packs);
  }

  /** The stickers of the ids, in their order: those the store lacks come from the server. */
  private FetchStickersResult fetchStickers(FetchStickersParams params) throws Exception {
    Map<String, Sticker> stickers = store.readStickers(params.getStickerIds());
    // The missing set keeps the request order and drops duplicates. immutableCopy detaches it from
    // the live Sets.difference view before the map changes below.
    Set<String> missing = Sets.difference(
        Sets.newLinkedHashSet(params.getStickerIds()), stickers.keySet()).immutableCopy();
    if (!missing.isEmpty()) {
      List<Sticker> fetched = api.fetchStickers(missing);
      store.writeStickers(fetched);
      for (Sticker sticker : fetched) {
        stickers.put(sticker.getId(), sticker);
      }
    }
    // Ids are walked in request order, so a repeated id repeats its sticker and ids that neither
    // source knew are skipped; for example, x, y, x with y unknown gives x, x.
    List<Sticker> ordered = Lists.newArrayList();
    for (String stickerId : params.getStickerIds()) {
      if (stickers.containsKey(stickerId)) {
        ordered.add(stickers.get(stickerId));
      }
    }
    return new FetchStickersResult(ordered);
  }

  /**
   * The policy travels as the enum's name, and a missing one means STALE_DATA_OKAY; an unknown
   * name makes valueOf throw IllegalArgumentException.
   */
  private static FreshnessPolicy policy(Bundle bundle) {
    return FreshnessPolicy.valueOf(bundle.getString(
        OperationTypes.PARAM_FETCH_TYPE, FreshnessPolicy.STALE_DATA_OKAY.name()));
  }

  /** Puts the threads in the resolver, and gives their ids. */
  private List<String> loaded(ThreadsCollection threads) {
    // The resolver gets the whole list before the ids are collected.
    threadSummaryResolver.putThreadSummaries(threads.getThreads());
    List<String> threadIds = Lists.newArrayList();
    for (ThreadSummary thread : threads.getThreads()) {
      threadIds.add(thread.getThreadId());
    }
    return threadIds;
  }

  /** Keeps the thread as the server now has it. */
  private ThreadSummary changed(ThreadSummary thread) {
    // The store and the resolver are updated before THREAD_UPDATED is sent, so a receiver that
    // reloads finds the new summary. Returning the thread lets a server call be wrapped inline.
    store.writeThreads(ImmutableList.of(thread));
    threadSummaryResolver.putThreadSummaries(ImmutableList.of(thread));
    broadcastManager.sendBroadcast(new Intent(MessagesBroadcastActions.THREAD_UPDATED)
        .putExtra(MessagesBroadcastActions.EXTRA_THREAD_ID, thread.getThreadId()));
    return thread;
  }

  /**
   * Removes the thread from the store and the resolver but sends no broadcast; each caller decides
   * on its own.
   */
  private void deleted(String threadId) {
    store.deleteThread(threadId);
    threadSummaryResolver.removeThreadSummary(threadId);
  }
}
