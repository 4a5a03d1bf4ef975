/*
 * A thread view item holding a receipt kind, the message it sits under and the people it names;
 * static factories pick the kind. Only the read, delivered and sent-participants factories carry
 * people, while the sent, pending and failed message factories give an empty list. Every instance
 * reports RECEIPT as its row source.
 */
package com.facebook.orca.threadview;

import com.facebook.messaging.model.threads.Message;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * The receipt row under a message: who has seen it, or whether it was delivered, sent, is still
 * being sent or failed. The thread view shows it the same way for the viewer's own messages
 * (isSending) and the others', and names the readers rather than counting the thread's people.
 */
public class RowReceiptItem implements ThreadViewItem {
  public enum Kind {
    READ,
    DELIVERED,
    SENT,
    PENDING,
    FAILED
  }

  public final Kind kind;
  public final Message message;
  public final ImmutableList<RowReceiptParticipant> participants;

  private RowReceiptItem(Kind kind, Message message, List<RowReceiptParticipant> participants) {
    this.kind = kind;
    this.message = message;
    // Copied into an immutable list, so later changes to the caller's list do not reach the item.
    this.participants = ImmutableList.copyOf(participants);
  }

  public static RowReceiptItem forReadParticipants(List<RowReceiptParticipant> participants,
      Message message, int participantCount, boolean isSending) {
    return new RowReceiptItem(Kind.READ, message, participants);
  }

  public static RowReceiptItem forDeliveredParticipants(List<RowReceiptParticipant> participants,
      Message message, boolean isSending) {
    return new RowReceiptItem(Kind.DELIVERED, message, participants);
  }

  public static RowReceiptItem forSentParticipants(List<RowReceiptParticipant> participants,
      Message message, boolean isSending) {
    return new RowReceiptItem(Kind.SENT, message, participants);
  }

  /**
   * Shares Kind.SENT with forSentParticipants and differs only in naming no people.
   */
  public static RowReceiptItem forSentMessage(Message message, boolean isSending) {
    return new RowReceiptItem(Kind.SENT, message, ImmutableList.<RowReceiptParticipant>of());
  }

  public static RowReceiptItem forPendingMessage(Message message, boolean isSending) {
    return new RowReceiptItem(Kind.PENDING, message, ImmutableList.<RowReceiptParticipant>of());
  }

  public static RowReceiptItem forFailedMessage(Message message, boolean isSending) {
    return new RowReceiptItem(Kind.FAILED, message, ImmutableList.<RowReceiptParticipant>of());
  }

  @Override
  public ThreadViewRowSource getRowSource() {
    return ThreadViewRowSource.RECEIPT;
  }
}
