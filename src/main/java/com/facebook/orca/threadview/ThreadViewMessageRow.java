/*
 * Immutable row for one message in the thread list; it reports MESSAGE as its source. All fields
 * are public and final and are set once through create. ThreadViewMessagesView reads showTime to
 * reveal the time divider and groupPosition to decide whether to hide the sender name.
 */
package com.facebook.orca.threadview;

import com.facebook.messaging.model.threads.Message;
import com.facebook.ui.media.attachments.MediaResource;
import com.google.common.collect.ImmutableList;

/**
 * The row of one message: the message, whether this device sent it, its attachments, the receipt
 * row that follows it, its place in its sender's run of messages and whether the time shows above
 * it.
 */
public class ThreadViewMessageRow implements ThreadViewItem {
  public final Message message;
  public final boolean isOutgoing;
  public final boolean senderInSet;
  /**
   * Image attachments and other attachments are held in separate lists; the row itself does not
   * check them against the message.
   */
  public final ImmutableList<MediaResource> imageAttachments;
  public final ImmutableList<MediaResource> otherAttachments;
  /**
   * The receipt row that follows this message in the list.
   */
  public final RowReceiptItem receiptItem;
  /**
   * When groupedWithPrevious is true, the list view hides the sender name above this message.
   */
  public final MessageGroupPosition groupPosition;
  /**
   * When true, the list shows the formatted date and time above the message.
   */
  public final boolean showTime;
  public final RowType rowType;

  private ThreadViewMessageRow(Message message, boolean isOutgoing, boolean senderInSet,
      ImmutableList<MediaResource> imageAttachments, ImmutableList<MediaResource> otherAttachments,
      RowReceiptItem receiptItem, MessageGroupPosition groupPosition, boolean showTime,
      RowType rowType) {
    this.message = message;
    this.isOutgoing = isOutgoing;
    this.senderInSet = senderInSet;
    this.imageAttachments = imageAttachments;
    this.otherAttachments = otherAttachments;
    this.receiptItem = receiptItem;
    this.groupPosition = groupPosition;
    this.showTime = showTime;
    this.rowType = rowType;
  }

  /**
   * Forwards to the private constructor and stores the arguments as given, with no null checks and
   * no copies.
   */
  public static ThreadViewMessageRow create(Message message, boolean isOutgoing,
      boolean senderInSet, ImmutableList<MediaResource> imageAttachments,
      ImmutableList<MediaResource> otherAttachments, RowReceiptItem receiptItem,
      MessageGroupPosition groupPosition, boolean showTime, RowType rowType) {
    return new ThreadViewMessageRow(message, isOutgoing, senderInSet, imageAttachments,
        otherAttachments, receiptItem, groupPosition, showTime, rowType);
  }

  @Override
  public ThreadViewRowSource getRowSource() {
    return ThreadViewRowSource.MESSAGE;
  }
}
