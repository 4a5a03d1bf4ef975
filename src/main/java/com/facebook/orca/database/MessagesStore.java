/*
 * Maps thread lists, threads, messages, sticker packs and stickers to rows of the provider's
 * tables and back, doing every read and write as ContentResolver calls on one URI per table. Reads
 * build selections with ? placeholders and ask for one row more than the page size; that extra row
 * decides whether a list can reach its end. Threads are read in two queries, first the thread rows
 * and then all their participant rows at once, and are joined in memory. Writers keep two
 * completeness flags, INCLUDES_LAST_THREAD on folder rows and INCLUDES_FIRST_MESSAGE on thread
 * rows, so later reads can tell whether the stored list is whole.
 */
package com.facebook.orca.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.facebook.database.sql.Column;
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
import com.facebook.orca.database.MessagesDbSchemaPart.Folders;
import com.facebook.orca.database.MessagesDbSchemaPart.Messages;
import com.facebook.orca.database.MessagesDbSchemaPart.Participants;
import com.facebook.orca.database.MessagesDbSchemaPart.StickerPacks;
import com.facebook.orca.database.MessagesDbSchemaPart.Stickers;
import com.facebook.orca.database.MessagesDbSchemaPart.Threads;
import com.facebook.orca.service.model.FetchThreadListResult;
import com.facebook.orca.service.model.FetchThreadListResultBuilder;
import com.facebook.orca.service.model.StickerPackType;
import com.facebook.user.model.UserKey;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads and writes the messages store through {@link MessagesContentProvider}: the threads of
 * each folder list it holds, the messages of threads, and sticker packs and stickers. Lists come
 * newest first; {@code before} bounds them to what is older than that time, when it is above 0.
 */
public class MessagesStore {
  /**
   * Every read and write goes through this resolver, and the class holds no other state, so each
   * call stands on its own.
   */
  private final ContentResolver resolver;

  public MessagesStore(ContentResolver resolver) {
    this.resolver = resolver;
  }

  /**
   * The folder's list: its threads, its counts and when it was fetched, or null when the store
   * does not hold the folder's list.
   */
  public FetchThreadListResultBuilder readThreadList(FolderName folder, long before, int count) {
    // Within this class only a first page in writeThreadList inserts a folder row, so a missing
    // row makes the result null.
    Cursor cursor =
        query(Folders.TABLE, Folders.FOLDER + " = ?", args(folder.getDbName()), null, 0);
    try {
      if (!cursor.moveToFirst()) {
        return null;
      }
      // The stored flag says whether the saved list reached the folder's oldest thread, but
      // readThreads still clears it when more than count rows match. For count 20 with 21 stored
      // threads, 20 come back and hasMore is true even when the flag is 1.
      ThreadsCollection threads = readThreads(Threads.FOLDER + " = ?", folder.getDbName(), before,
          count, getLong(cursor, Folders.INCLUDES_LAST_THREAD) != 0);
      return FetchThreadListResult.newBuilder()
          .setFolder(folder)
          .setThreads(threads)
          .setHasMore(!threads.includesLastThread())
          .setFolderCounts(new FolderCounts((int) getLong(cursor, Folders.UNREAD_COUNT),
              (int) getLong(cursor, Folders.UNSEEN_COUNT), 0))
          .setSyncTimestamp(getLong(cursor, Folders.SYNC_TIMESTAMP_MS));
    } finally {
      cursor.close();
    }
  }

  /**
   * The group threads of all folders; whether they reach the oldest one is only known from what
   * the store holds.
   */
  public ThreadsCollection readGroupThreads(long before, int count) {
    // "0" matches the 0 that writeThreads stores for a thread that is not canonical. No folder
    // flag spans all folders, so the result claims the end whenever count or fewer rows match.
    return readThreads(Threads.CANONICAL + " = ?", "0", before, count, true);
  }

  /**
   * Keeps a folder's list as the server gave it. A first page replaces the list, and the folder's
   * threads that are not on it go; a later page adds to it.
   */
  public void writeThreadList(FolderName folder, ThreadsCollection threads, FolderCounts counts,
      long syncTimestampMs, boolean firstPage) {
    // Only a first page prunes. Every thread stored under this folder that is not on the page is
    // deleted with its participants and messages, older ones included. If the store holds A, B and
    // C and the first page is A and B, then C goes.
    if (firstPage) {
      Set<String> kept = Sets.newHashSet();
      for (ThreadSummary thread : threads.getThreads()) {
        kept.add(thread.getThreadId());
      }
      for (String threadId : readColumn(Threads.TABLE, Threads.THREAD_ID,
          Threads.FOLDER + " = ?", args(folder.getDbName()))) {
        if (!kept.contains(threadId)) {
          deleteThread(threadId);
        }
      }
    }
    // writeThreads overwrites FOLDER, so a thread already stored under another folder moves to
    // this one.
    writeThreads(threads.getThreads());
    ContentValues values = new ContentValues();
    // This flag reaches the store only through the insert of a first page or the update of a later
    // page that reaches the end. A later page that stops short leaves the first page's 0 in place.
    values.put(Folders.INCLUDES_LAST_THREAD.getName(), threads.includesLastThread() ? 1 : 0);
    if (firstPage) {
      values.put(Folders.FOLDER.getName(), folder.getDbName());
      values.put(Folders.UNREAD_COUNT.getName(), counts.getUnreadCount());
      values.put(Folders.UNSEEN_COUNT.getName(), counts.getUnseenCount());
      values.put(Folders.SYNC_TIMESTAMP_MS.getName(), syncTimestampMs);
      resolver.insert(uri(Folders.TABLE), values);
    } else if (threads.includesLastThread()) {
      // Only INCLUDES_LAST_THREAD changes here; the counts and sync time of the first page stay.
      resolver.update(uri(Folders.TABLE), values, Folders.FOLDER + " = ?",
          args(folder.getDbName()));
    }
  }

  /** Keeps the threads and their participants; whether the store holds their messages stays. */
  public void writeThreads(Collection<ThreadSummary> threads) {
    for (ThreadSummary thread : threads) {
      ContentValues values = new ContentValues();
      values.put(Threads.THREAD_ID.getName(), thread.getThreadId());
      values.put(Threads.FOLDER.getName(), thread.getFolder().getDbName());
      values.put(Threads.NAME.getName(), thread.getName());
      // A thread without a picture stores null, which readThreads uses to tell that no picture was
      // set.
      values.put(Threads.PICTURE_URI.getName(), toString(thread.getPictureUri()));
      values.put(Threads.SNIPPET.getName(), thread.getSnippet());
      values.put(Threads.TIMESTAMP_MS.getName(), thread.getTimestampMs());
      values.put(Threads.SEQUENCE_ID.getName(), thread.getSequenceId());
      values.put(Threads.UNREAD.getName(), thread.isUnread() ? 1 : 0);
      values.put(Threads.CANONICAL.getName(), thread.isCanonical() ? 1 : 0);
      values.put(Threads.EDITABLE.getName(), thread.isEditable() ? 1 : 0);
      values.put(Threads.CAN_MANAGE.getName(), thread.canManage() ? 1 : 0);
      values.put(Threads.NOTIFICATION_SETTING.getName(),
          thread.getNotificationSetting().toPrefValue());
      String[] threadId = args(thread.getThreadId());
      // Updating first and inserting only when no row matched keeps the columns this method never
      // sets, such as INCLUDES_FIRST_MESSAGE, on a row that is already stored.
      if (resolver.update(uri(Threads.TABLE), values, Threads.THREAD_ID + " = ?", threadId) == 0) {
        resolver.insert(uri(Threads.TABLE), values);
      }
      // All the thread's participant rows go before the three kinds are rewritten, so a dropped
      // participant disappears and none is stored twice.
      resolver.delete(uri(Participants.TABLE), Participants.THREAD_ID + " = ?", threadId);
      writeParticipants(thread.getThreadId(), Participants.KIND_PARTICIPANT,
          thread.getParticipants());
      writeParticipants(thread.getThreadId(), Participants.KIND_FORMER,
          thread.getFormerParticipants());
      // Senders have no last-read time, so they are wrapped with 0 to fit the participant table.
      // readThreads unwraps them back to ParticipantInfo.
      List<ThreadParticipant> senders = Lists.newArrayList();
      for (ParticipantInfo sender : thread.getSenders()) {
        senders.add(new ThreadParticipant(sender, 0));
      }
      writeParticipants(thread.getThreadId(), Participants.KIND_SENDER, senders);
    }
  }

  /** The thread as the store holds it, or null. */
  public ThreadSummary readThread(String threadId) {
    // With before 0 no time bound applies. The query asks for 2 rows, and the first kept thread is
    // returned, or null when none match.
    return Iterables.getFirst(
        readThreads(Threads.THREAD_ID + " = ?", threadId, 0, 1, true).getThreads(), null);
  }

  /** Empties the tables, named as in MessagesDbSchemaPart. */
  public void clearTables(String... tables) {
    // A null selection deletes every row of the table.
    for (String table : tables) {
      resolver.delete(uri(table), null, null);
    }
  }

  /** Removes the thread with its participants and messages. */
  public void deleteThread(String threadId) {
    // The three tables name the thread in the same column, thread_id.
    for (String table : new String[] {Threads.TABLE, Participants.TABLE, Messages.TABLE}) {
      resolver.delete(uri(table), Threads.THREAD_ID + " = ?", args(threadId));
    }
  }

  /**
   * The thread's messages, reaching its first message when the store holds all of them back to
   * it; null when the store does not hold the thread.
   */
  public MessagesCollection readMessages(String threadId, long before, int count) {
    // The thread row is read only for its INCLUDES_FIRST_MESSAGE flag. Without it no messages are
    // returned.
    Cursor thread = query(Threads.TABLE, Threads.THREAD_ID + " = ?", args(threadId), null, 0);
    boolean includesFirst;
    try {
      if (!thread.moveToFirst()) {
        return null;
      }
      includesFirst = getLong(thread, Threads.INCLUDES_FIRST_MESSAGE) != 0;
    } finally {
      thread.close();
    }
    // One row more than count is asked for. For count 10, 11 rows give 10 messages and false; 7
    // rows give 7 messages and the thread's flag.
    List<Message> messages = readMessageRows(Messages.THREAD_ID + " = ?" + before(before),
        args(threadId, before), count + 1);
    return new MessagesCollection(threadId,
        ImmutableList.copyOf(Iterables.limit(messages, count)),
        includesFirst && messages.size() <= count);
  }

  /** The messages whose text holds the given text, newest first. */
  public List<Message> readMessagesWithText(String text, int count) {
    // The % on both sides lets the text match anywhere in TEXT. No thread or time bound applies.
    return readMessageRows(Messages.TEXT + " LIKE ?", args("%" + text + "%"), count);
  }

  /** The message as the store holds it, or null. */
  public Message readMessage(String messageId) {
    return Iterables.getFirst(
        readMessageRows(Messages.MESSAGE_ID + " = ?", args(messageId), 1), null);
  }

  /**
   * Keeps a page of the thread's messages. The newest page replaces the thread's messages; an
   * older page adds to them.
   */
  public void writeMessages(MessagesCollection page, boolean newestPage) {
    String[] threadId = args(page.getThreadId());
    // The newest page clears every stored message of the thread before inserting, so the store
    // starts exactly at this page and older pages then add below it.
    if (newestPage) {
      resolver.delete(uri(Messages.TABLE), Messages.THREAD_ID + " = ?", threadId);
    }
    writeMessages(page.getMessages());
    // The newest page sets the flag to whether it already reaches the first message. An older page
    // writes it only when it reaches the first message, giving 1; one that stops short keeps the
    // newest page's 0.
    if (newestPage || page.includesFirstMessage()) {
      ContentValues values = new ContentValues();
      values.put(Threads.INCLUDES_FIRST_MESSAGE.getName(), page.includesFirstMessage() ? 1 : 0);
      resolver.update(uri(Threads.TABLE), values, Threads.THREAD_ID + " = ?", threadId);
    }
  }

  /**
   * Plain inserts, with no delete or update first.
   */
  public void writeMessages(Collection<Message> messages) {
    for (Message message : messages) {
      ContentValues values = new ContentValues();
      values.put(Messages.MESSAGE_ID.getName(), message.getId());
      values.put(Messages.THREAD_ID.getName(), message.getThreadId());
      values.put(Messages.TIMESTAMP_MS.getName(), message.getTimestampMs());
      values.put(Messages.TEXT.getName(), message.getText());
      // A message without a sender leaves the sender columns out of its row. readMessageRows gives
      // no sender when SENDER_KEY reads null.
      if (message.getSender() != null) {
        values.put(Messages.SENDER_KEY.getName(), message.getSender().getUserKey().getKeyString());
        values.put(Messages.SENDER_NAME.getName(), message.getSender().getName());
        values.put(Messages.SENDER_EMAIL.getName(), message.getSender().getEmail());
      }
      resolver.insert(uri(Messages.TABLE), values);
    }
  }

  public void deleteMessages(Collection<String> messageIds) {
    // An empty collection is skipped, because in(0) would build an IN list with no placeholders.
    if (!messageIds.isEmpty()) {
      resolver.delete(uri(Messages.TABLE), Messages.MESSAGE_ID + in(messageIds.size()),
          messageIds.toArray(new String[0]));
    }
  }

  /** The packs of the type in their order, or null when the store holds none. */
  public List<StickerPack> readStickerPacks(StickerPackType type) {
    List<StickerPack> packs = Lists.newArrayList();
    // POSITION is each pack's index from writeStickerPacks, so packs come back in the order they
    // were written.
    Cursor cursor = query(StickerPacks.TABLE, StickerPacks.PACK_TYPE + " = ?", args(type.name()),
        StickerPacks.POSITION.getName(), 0);
    try {
      while (cursor.moveToNext()) {
        // STICKER_IDS holds the ids joined by commas, so "a,b" gives [a, b]. Splitting an empty
        // string would give one empty id, so an empty string maps to an empty list.
        String stickerIds = getString(cursor, StickerPacks.STICKER_IDS);
        packs.add(new StickerPack(getString(cursor, StickerPacks.PACK_ID),
            getString(cursor, StickerPacks.NAME), getString(cursor, StickerPacks.ARTIST),
            getUri(cursor, StickerPacks.THUMBNAIL_URI), stickerIds.isEmpty()
                ? ImmutableList.<String>of()
                : ImmutableList.copyOf(Splitter.on(',').split(stickerIds))));
      }
    } finally {
      cursor.close();
    }
    // An empty result becomes null, so writing an empty list of packs also reads back as null.
    return packs.isEmpty() ? null : packs;
  }

  /** Replaces the packs of the type. */
  public void writeStickerPacks(StickerPackType type, List<StickerPack> packs) {
    // All packs of the type are removed first, so packs left out of the list do not stay. Other
    // types are untouched.
    resolver.delete(uri(StickerPacks.TABLE), StickerPacks.PACK_TYPE + " = ?", args(type.name()));
    for (int i = 0; i < packs.size(); i++) {
      StickerPack pack = packs.get(i);
      ContentValues values = new ContentValues();
      values.put(StickerPacks.PACK_ID.getName(), pack.getId());
      values.put(StickerPacks.PACK_TYPE.getName(), type.name());
      values.put(StickerPacks.POSITION.getName(), i);
      values.put(StickerPacks.NAME.getName(), pack.getName());
      values.put(StickerPacks.ARTIST.getName(), pack.getArtist());
      values.put(StickerPacks.THUMBNAIL_URI.getName(), toString(pack.getThumbnailUri()));
      values.put(StickerPacks.STICKER_IDS.getName(), Joiner.on(',').join(pack.getStickerIds()));
      resolver.insert(uri(StickerPacks.TABLE), values);
    }
  }

  /** The stickers of these ids that the store holds, by id. */
  public Map<String, Sticker> readStickers(Collection<String> stickerIds) {
    Map<String, Sticker> stickers = Maps.newHashMap();
    // No ids means no query, since in(0) would give an empty IN list. Ids the store lacks are
    // simply absent from the map.
    if (stickerIds.isEmpty()) {
      return stickers;
    }
    Cursor cursor = query(Stickers.TABLE, Stickers.STICKER_ID + in(stickerIds.size()),
        stickerIds.toArray(new String[0]), null, 0);
    try {
      while (cursor.moveToNext()) {
        Sticker sticker = new Sticker(getString(cursor, Stickers.STICKER_ID),
            getUri(cursor, Stickers.URI), getUri(cursor, Stickers.ANIMATED_URI));
        stickers.put(sticker.getId(), sticker);
      }
    } finally {
      cursor.close();
    }
    return stickers;
  }

  public void writeStickers(Collection<Sticker> stickers) {
    for (Sticker sticker : stickers) {
      ContentValues values = new ContentValues();
      values.put(Stickers.STICKER_ID.getName(), sticker.getId());
      values.put(Stickers.URI.getName(), toString(sticker.getUri()));
      values.put(Stickers.ANIMATED_URI.getName(), toString(sticker.getAnimatedUri()));
      resolver.insert(uri(Stickers.TABLE), values);
    }
  }

  /**
   * The selection must hold exactly one ? for value, and before may add a second. storeReachesLast
   * is what the caller knows about completeness, and it is cleared when more than count rows
   * match.
   */
  private ThreadsCollection readThreads(String selection, String value, long before, int count,
      boolean storeReachesLast) {
    List<String> threadIds = Lists.newArrayList();
    List<ThreadSummary.Builder> builders = Lists.newArrayList();
    // Each thread id gets three lists indexed by participant kind. The KIND read from each row
    // picks the list, so stored kinds must be 0, 1 or 2.
    Map<String, List<List<ThreadParticipant>>> participants = Maps.newHashMap();
    // The count + 1 rows come newest first. The extra row only signals that older threads exist
    // and is never returned.
    Cursor cursor = query(Threads.TABLE, selection + before(before), args(value, before),
        Threads.TIMESTAMP_MS + " DESC", count + 1);
    try {
      while (cursor.moveToNext()) {
        String threadId = getString(cursor, Threads.THREAD_ID);
        threadIds.add(threadId);
        // Columns map back as writeThreads stored them: 0/1 integers become booleans, the folder's
        // db name goes through FolderName.fromDbName and the setting through fromPrefValue.
        builders.add(ThreadSummary.newBuilder()
            .setThreadKey(ThreadKey.forThread(threadId))
            .setFolder(FolderName.fromDbName(getString(cursor, Threads.FOLDER)))
            .setName(getString(cursor, Threads.NAME))
            .setPictureUri(getUri(cursor, Threads.PICTURE_URI),
                getString(cursor, Threads.PICTURE_URI) != null)
            .setSnippet(getString(cursor, Threads.SNIPPET))
            .setTimestampMs(getLong(cursor, Threads.TIMESTAMP_MS))
            .setSequenceId(getLong(cursor, Threads.SEQUENCE_ID))
            .setUnread(getLong(cursor, Threads.UNREAD) != 0)
            .setCanonical(getLong(cursor, Threads.CANONICAL) != 0)
            .setEditable(getLong(cursor, Threads.EDITABLE) != 0)
            .setCanManage(getLong(cursor, Threads.CAN_MANAGE) != 0)
            .setNotificationSetting(NotificationSetting.fromPrefValue(
                getLong(cursor, Threads.NOTIFICATION_SETTING))));
        participants.put(threadId, ImmutableList.<List<ThreadParticipant>>of(
            Lists.<ThreadParticipant>newArrayList(), Lists.<ThreadParticipant>newArrayList(),
            Lists.<ThreadParticipant>newArrayList()));
      }
    } finally {
      cursor.close();
    }
    if (!participants.isEmpty()) {
      // One query fetches the participants of every thread read, with one placeholder per id.
      // Ordering by rowid returns them in insertion order, which is the order writeThreads wrote
      // each list.
      cursor = query(Participants.TABLE, Participants.THREAD_ID + in(participants.size()),
          participants.keySet().toArray(new String[0]), "rowid", 0);
      try {
        while (cursor.moveToNext()) {
          participants.get(getString(cursor, Participants.THREAD_ID))
              .get((int) getLong(cursor, Participants.KIND))
              .add(new ThreadParticipant(new ParticipantInfo(
                  UserKey.parse(getString(cursor, Participants.USER_KEY)),
                  getString(cursor, Participants.NAME), getString(cursor, Participants.EMAIL)),
                  getLong(cursor, Participants.LAST_READ_MS)));
        }
      } finally {
        cursor.close();
      }
    }
    ImmutableList.Builder<ThreadSummary> threads = ImmutableList.builder();
    // Builders past count, meaning the extra row, are dropped here. For count 20 with 21 rows, i
    // runs from 0 to 19.
    for (int i = 0; i < Math.min(count, builders.size()); i++) {
      List<List<ThreadParticipant>> kinds = participants.get(threadIds.get(i));
      List<ParticipantInfo> senders = Lists.newArrayList();
      for (ThreadParticipant sender : kinds.get(Participants.KIND_SENDER)) {
        senders.add(sender.getParticipantInfo());
      }
      threads.add(builders.get(i).setParticipants(kinds.get(Participants.KIND_PARTICIPANT))
          .setFormerParticipants(kinds.get(Participants.KIND_FORMER))
          .setSenders(senders)
          .build());
    }
    // For count 20, 21 rows make the flag false whatever the caller passed; 20 or fewer keep the
    // caller's value.
    return new ThreadsCollection(threads.build(), storeReachesLast && builders.size() <= count);
  }

  /**
   * Writes one row per participant, tagged with kind, and the caller deletes the old rows first.
   * An empty list writes nothing.
   */
  private void writeParticipants(String threadId, int kind, List<ThreadParticipant> participants) {
    for (ThreadParticipant participant : participants) {
      ContentValues values = new ContentValues();
      values.put(Participants.THREAD_ID.getName(), threadId);
      values.put(Participants.KIND.getName(), kind);
      values.put(Participants.USER_KEY.getName(), participant.getUserKey().getKeyString());
      values.put(Participants.NAME.getName(), participant.getParticipantInfo().getName());
      values.put(Participants.EMAIL.getName(), participant.getParticipantInfo().getEmail());
      values.put(Participants.LAST_READ_MS.getName(), participant.getLastReadTimestamp());
      resolver.insert(uri(Participants.TABLE), values);
    }
  }

  /**
   * Rows come newest first. A limit of 0 or less reads every matching row, as readMessagesWithText
   * does when given count 0.
   */
  private List<Message> readMessageRows(String selection, String[] selectionArgs, int limit) {
    List<Message> messages = Lists.newArrayList();
    Cursor cursor = query(Messages.TABLE, selection, selectionArgs,
        Messages.TIMESTAMP_MS + " DESC", limit);
    try {
      while (cursor.moveToNext()) {
        String senderKey = getString(cursor, Messages.SENDER_KEY);
        messages.add(Message.newBuilder()
            .setId(getString(cursor, Messages.MESSAGE_ID))
            .setThreadKey(ThreadKey.forThread(getString(cursor, Messages.THREAD_ID)))
            .setTimestampMs(getLong(cursor, Messages.TIMESTAMP_MS))
            .setText(getString(cursor, Messages.TEXT))
            .setSender(senderKey == null ? null : new ParticipantInfo(UserKey.parse(senderKey),
                getString(cursor, Messages.SENDER_NAME), getString(cursor, Messages.SENDER_EMAIL)))
            .build());
      }
    } finally {
      cursor.close();
    }
    return messages;
  }

  /**
   * Reads one column of every matching row with no sort or limit; writeThreadList uses it to list
   * a folder's thread ids for pruning.
   */
  private List<String> readColumn(String table, Column column, String selection,
      String[] selectionArgs) {
    List<String> values = Lists.newArrayList();
    Cursor cursor = query(table, selection, selectionArgs, null, 0);
    try {
      while (cursor.moveToNext()) {
        values.add(getString(cursor, column));
      }
    } finally {
      cursor.close();
    }
    return values;
  }

  private Cursor query(String table, String selection, String[] selectionArgs, String sortOrder,
      int limit) {
    // The row limit goes to the provider as a "limit" query parameter on the table URI. A limit of
    // 0 or less leaves the URI bare, which is how unlimited reads are asked for.
    Uri uri = limit > 0
        ? uri(table).buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build()
        : uri(table);
    return resolver.query(uri, null, selection, selectionArgs, sortOrder);
  }

  private static Uri uri(String table) {
    return MessagesContentProvider.tableUri(table);
  }

  /**
   * The condition on the time that {@code before} adds, if it bounds the list; threads and
   * messages both keep their time in {@code timestamp_ms}.
   */
  private static String before(long before) {
    // This pairs with args(value, before), which adds the second argument under the same before >
    // 0 test, so placeholders and arguments always match in number. A before of 0 leaves the list
    // unbounded.
    return before > 0 ? " AND " + Threads.TIMESTAMP_MS + " < ?" : "";
  }

  private static String[] args(String value, long before) {
    return before > 0 ? args(value, String.valueOf(before)) : args(value);
  }

  private static String[] args(String... values) {
    return values;
  }

  /**
   * One placeholder per value: in(3) gives " IN (?,?,?)".
   */
  private static String in(int count) {
    return " IN (" + Joiner.on(',').join(Collections.nCopies(count, "?")) + ")";
  }

  private static String getString(Cursor cursor, Column column) {
    return cursor.getString(column.getColumnIndex(cursor));
  }

  private static long getLong(Cursor cursor, Column column) {
    return cursor.getLong(column.getColumnIndex(cursor));
  }

  /**
   * A null column gives a null Uri, just as toString stores null for a null Uri.
   */
  private static Uri getUri(Cursor cursor, Column column) {
    String uri = getString(cursor, column);
    return uri == null ? null : Uri.parse(uri);
  }

  private static String toString(Uri uri) {
    return uri == null ? null : uri.toString();
  }
}
