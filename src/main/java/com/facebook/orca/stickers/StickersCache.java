/*
 * Clears the sticker packs and stickers held in the messages store it is built with, by clearing
 * both of their tables in one store call.
 */
package com.facebook.orca.stickers;

import com.facebook.orca.database.MessagesDbSchemaPart.StickerPacks;
import com.facebook.orca.database.MessagesDbSchemaPart.Stickers;
import com.facebook.orca.database.MessagesStore;

/**
 * The sticker packs and stickers kept in the messages store.
 */
public class StickersCache {
  private final MessagesStore store;

  public StickersCache(MessagesStore store) {
    this.store = store;
  }

  /** Forgets every pack and sticker; they are fetched again when next shown. */
  public void clear() {
    store.clearTables(StickerPacks.TABLE, Stickers.TABLE);
  }
}
