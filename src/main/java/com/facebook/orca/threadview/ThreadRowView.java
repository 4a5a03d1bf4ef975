/*
 * Contract for thread view rows that can show receipts. Callers toggle receipt visibility, bind a
 * message with its receipt participants and the thread's participants, and may read an emoji,
 * which can be null.
 */
package com.facebook.orca.threadview;

import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.ParticipantInfo;
import com.facebook.orca.emoji.Emoji;

import javax.annotation.Nullable;

public abstract interface ThreadRowView
{
  public abstract void setReceiptsVisible(boolean visible);
  
  public abstract void bindReceipts(Message message, com.google.common.collect.ImmutableList<RowReceiptParticipant> receiptParticipants, com.google.common.collect.ImmutableList<ParticipantInfo> participants);
  
  @Nullable
  public abstract Emoji getEmojiDrawable();
}
