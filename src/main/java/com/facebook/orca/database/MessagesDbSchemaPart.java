/*
 * Declares the messages store's tables as nested holders of column constants and registers them
 * with SchemaPart under the name messages at version 1. Each Column pairs a name with its SQL type
 * and constraints. The constructor lists which columns each table gets. Threads, messages, folders
 * and stickers are keyed by one column through PRIMARY KEY in its type. Sticker packs instead get
 * a composite key passed separately, and participants get no key at all.
 */
package com.facebook.orca.database;

import com.facebook.database.sql.Column;
import com.facebook.database.sql.TableSchema;
import com.facebook.database.supplier.SchemaPart;
import com.google.common.collect.ImmutableList;

/**
 * The tables of the messages store: threads, their participants, their messages, the state of
 * each folder's list, and sticker packs and stickers.
 */
public final class MessagesDbSchemaPart extends SchemaPart {
  /** A thread; whether the store holds its messages back to the first is kept with it. */
  public static final class Threads {
    public static final String TABLE = "threads";
    /**
     * The key of the table, so the provider's replacing insert overwrites the stored thread with
     * the same id.
     */
    public static final Column THREAD_ID = new Column("thread_id", "TEXT PRIMARY KEY");
    public static final Column FOLDER = new Column("folder", "TEXT");
    public static final Column NAME = new Column("name", "TEXT");
    public static final Column PICTURE_URI = new Column("picture_uri", "TEXT");
    public static final Column SNIPPET = new Column("snippet", "TEXT");
    public static final Column TIMESTAMP_MS = new Column("timestamp_ms", "INTEGER");
    public static final Column SEQUENCE_ID = new Column("sequence_id", "INTEGER");
    public static final Column UNREAD = new Column("unread", "INTEGER");
    public static final Column CANONICAL = new Column("canonical", "INTEGER");
    public static final Column EDITABLE = new Column("editable", "INTEGER");
    public static final Column CAN_MANAGE = new Column("can_manage", "INTEGER");
    public static final Column NOTIFICATION_SETTING = new Column("notification_setting", "INTEGER");
    /**
     * Defaults to 0, so a thread inserted without this value counts as not holding its earliest
     * messages.
     */
    public static final Column INCLUDES_FIRST_MESSAGE =
        new Column("includes_first_message", "INTEGER DEFAULT 0");
  }

  /** A participant, former participant or recent sender of a thread, by {@link #KIND}. */
  public static final class Participants {
    public static final String TABLE = "participants";
    /**
     * Values stored in KIND. Nothing in the table stops one user from having rows of several kinds
     * in the same thread.
     */
    public static final int KIND_PARTICIPANT = 0;
    public static final int KIND_FORMER = 1;
    public static final int KIND_SENDER = 2;
    /**
     * With no unique key on this table, the provider's replacing insert never replaces here.
     * Writing a thread's participants again adds new rows unless the old ones are deleted first.
     */
    public static final Column THREAD_ID = new Column("thread_id", "TEXT");
    public static final Column KIND = new Column("kind", "INTEGER");
    public static final Column USER_KEY = new Column("user_key", "TEXT");
    public static final Column NAME = new Column("name", "TEXT");
    public static final Column EMAIL = new Column("email", "TEXT");
    public static final Column LAST_READ_MS = new Column("last_read_ms", "INTEGER");
  }

  public static final class Messages {
    public static final String TABLE = "messages";
    /**
     * Keyed by message id, so storing the same message twice through the provider leaves one row.
     */
    public static final Column MESSAGE_ID = new Column("message_id", "TEXT PRIMARY KEY");
    public static final Column THREAD_ID = new Column("thread_id", "TEXT");
    public static final Column TIMESTAMP_MS = new Column("timestamp_ms", "INTEGER");
    public static final Column SENDER_KEY = new Column("sender_key", "TEXT");
    public static final Column SENDER_NAME = new Column("sender_name", "TEXT");
    public static final Column SENDER_EMAIL = new Column("sender_email", "TEXT");
    public static final Column TEXT = new Column("text", "TEXT");
  }

  /** A folder whose list the store holds: whether it reaches the oldest thread, and its counts. */
  public static final class Folders {
    public static final String TABLE = "folders";
    /**
     * One row per folder, replaced on each insert for that folder.
     */
    public static final Column FOLDER = new Column("folder", "TEXT PRIMARY KEY");
    public static final Column INCLUDES_LAST_THREAD = new Column("includes_last_thread", "INTEGER");
    public static final Column UNREAD_COUNT = new Column("unread_count", "INTEGER");
    public static final Column UNSEEN_COUNT = new Column("unseen_count", "INTEGER");
    public static final Column SYNC_TIMESTAMP_MS = new Column("sync_timestamp_ms", "INTEGER");
  }

  /** A sticker pack under one {@code StickerPackType}, at its place in that list. */
  public static final class StickerPacks {
    public static final String TABLE = "sticker_packs";
    /**
     * PACK_ID and PACK_TYPE together form the key passed in the constructor, so one pack can be
     * listed under several types, once under each.
     */
    public static final Column PACK_ID = new Column("pack_id", "TEXT");
    public static final Column PACK_TYPE = new Column("pack_type", "TEXT");
    public static final Column POSITION = new Column("position", "INTEGER");
    public static final Column NAME = new Column("name", "TEXT");
    public static final Column ARTIST = new Column("artist", "TEXT");
    public static final Column THUMBNAIL_URI = new Column("thumbnail_uri", "TEXT");
    /** The pack's sticker ids, comma-separated. */
    public static final Column STICKER_IDS = new Column("sticker_ids", "TEXT");
  }

  public static final class Stickers {
    public static final String TABLE = "stickers";
    /**
     * Keyed by sticker id; these are the ids that STICKER_IDS lists for a pack.
     */
    public static final Column STICKER_ID = new Column("sticker_id", "TEXT PRIMARY KEY");
    public static final Column URI = new Column("uri", "TEXT");
    public static final Column ANIMATED_URI = new Column("animated_uri", "TEXT");
  }

  /**
   * Passing null as a table's key list leaves its key to a PRIMARY KEY in a column's type, or none
   * at all, as for participants.
   */
  MessagesDbSchemaPart() {
    super("messages", 1, ImmutableList.of(
        table(Threads.TABLE, ImmutableList.of(Threads.THREAD_ID, Threads.FOLDER, Threads.NAME,
            Threads.PICTURE_URI, Threads.SNIPPET, Threads.TIMESTAMP_MS, Threads.SEQUENCE_ID,
            Threads.UNREAD, Threads.CANONICAL, Threads.EDITABLE, Threads.CAN_MANAGE,
            Threads.NOTIFICATION_SETTING, Threads.INCLUDES_FIRST_MESSAGE), null),
        table(Participants.TABLE, ImmutableList.of(Participants.THREAD_ID, Participants.KIND,
            Participants.USER_KEY, Participants.NAME, Participants.EMAIL,
            Participants.LAST_READ_MS), null),
        table(Messages.TABLE, ImmutableList.of(Messages.MESSAGE_ID, Messages.THREAD_ID,
            Messages.TIMESTAMP_MS, Messages.SENDER_KEY, Messages.SENDER_NAME,
            Messages.SENDER_EMAIL, Messages.TEXT), null),
        table(Folders.TABLE, ImmutableList.of(Folders.FOLDER, Folders.INCLUDES_LAST_THREAD,
            Folders.UNREAD_COUNT, Folders.UNSEEN_COUNT, Folders.SYNC_TIMESTAMP_MS), null),
        table(StickerPacks.TABLE, ImmutableList.of(StickerPacks.PACK_ID, StickerPacks.PACK_TYPE,
            StickerPacks.POSITION, StickerPacks.NAME, StickerPacks.ARTIST,
            StickerPacks.THUMBNAIL_URI, StickerPacks.STICKER_IDS),
            ImmutableList.of(StickerPacks.PACK_ID, StickerPacks.PACK_TYPE)),
        table(Stickers.TABLE,
            ImmutableList.of(Stickers.STICKER_ID, Stickers.URI, Stickers.ANIMATED_URI), null)));
  }

  /**
   * Creates each table as an empty anonymous subclass of TableSchema.
   */
  private static TableSchema table(String name, ImmutableList<Column> columns,
      ImmutableList<Column> primaryKeys) {
    return new TableSchema(name, columns, primaryKeys) {
    };
  }
}
