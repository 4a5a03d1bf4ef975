/*
 * Lookup tables indexed by enum ordinal and filled once in the static block.
 */
package com.facebook.orca.threadview;

import com.facebook.messaging.model.threads.MessageType;

/**
 * The case numbers ThreadViewItemFactory's switches give each receipt row type and message type,
 * by ordinal: a read, delivered or sent row; a message this device sends (sent once its sender
 * is known, else pending), one the server holds (sent) or one that failed.
 */
final class ReceiptItemTypeMap {
  static final int[] receiptRowTypes = new int[ReceiptRow.Type.values().length];
  /**
   * Sized by the enum so every ordinal is a valid index; a message type not set below keeps Java's
   * default of 0.
   */
  static final int[] messageTypes = new int[MessageType.values().length];

  static {
    receiptRowTypes[ReceiptRow.Type.READ.ordinal()] = 1;
    receiptRowTypes[ReceiptRow.Type.DELIVERED.ordinal()] = 2;
    receiptRowTypes[ReceiptRow.Type.SENT.ordinal()] = 3;
    messageTypes[MessageType.SEND.ordinal()] = 1;
    // SEND and PENDING_SEND share case 1, so both reach the same branch.
    messageTypes[MessageType.PENDING_SEND.ordinal()] = 1;
    messageTypes[MessageType.REGULAR.ordinal()] = 2;
    messageTypes[MessageType.FAILED_SEND.ordinal()] = 3;
  }

  private ReceiptItemTypeMap() {
  }
}
