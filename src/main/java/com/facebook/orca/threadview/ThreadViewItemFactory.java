/*
 * Turns a list of messages into the rows of a thread view. buildRows asks ReceiptRowMapper for
 * per-message receipt rows and finds the newest outgoing message. For each message it then builds
 * a message row, followed by a receipt row when one applies. createReceiptRow converts a mapped
 * receipt row into a read, delivered or sent item. createRowReceipt derives a receipt from the
 * message type for the newest outgoing message when neue mode is off. A tail row and an optional
 * footer close the list.
 */
package com.facebook.orca.threadview;

import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.MessageType;
import com.facebook.messaging.model.threads.SendingTracker;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.orca.attachments.AttachmentHelper;
import com.facebook.orca.neue.annotations.IsNeueModeEnabled;
import com.google.common.collect.Lists;

import java.security.InvalidParameterException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;

public class ThreadViewItemFactory
{
  private final ReceiptRowMapper contactsMapper;
  private final SendingTracker sendingTracker;
  private final AttachmentHelper attachmentHelper;
  /**
   * Queried for every message in buildRows. It decides whether the newest outgoing message gets a
   * derived receipt or the MOST_RECENT row type.
   */
  private final Provider<Boolean> neueModeEnabled;
  
  @Inject
  public ThreadViewItemFactory(ReceiptRowMapper contactsMapper, SendingTracker sendingTracker, AttachmentHelper attachmentHelper, @IsNeueModeEnabled Provider<Boolean> neueModeEnabled)
  {
    this.contactsMapper = contactsMapper;
    this.sendingTracker = sendingTracker;
    this.attachmentHelper = attachmentHelper;
    this.neueModeEnabled = neueModeEnabled;
  }
  
  /**
   * Builds the receipt item for a mapped receipt row; only three row types are handled, and any
   * other throws InvalidParameterException.
   */
  private static RowReceiptItem createReceiptRow(Message message, ReceiptRow receiptRow, ThreadSummary thread, boolean isSending)
  {
    // Enum switch table: maps the receipt row type's ordinal to its case number
    switch (ReceiptItemTypeMap.receiptRowTypes[receiptRow.getType().ordinal()])
    {
    case 1: 
      // A canonical thread uses the participant count stored in the receipt row. Any other thread
      // uses the size of its participant list, e.g. 4 for a four-person group.
      if (thread.isCanonical()) {
        return RowReceiptItem.forReadParticipants(receiptRow.getReadParticipants(), message, receiptRow.getParticipantCount(), isSending);
      }
      
      return RowReceiptItem.forReadParticipants(receiptRow.getReadParticipants(), message, thread.getParticipants().size(), isSending);
    case 2: 
      return RowReceiptItem.forDeliveredParticipants(receiptRow.getDeliveredParticipants(), message, isSending);
    case 3: 
      return RowReceiptItem.forSentParticipants(receiptRow.getSentParticipants(), message, isSending);
    }
    throw new InvalidParameterException("Row receipt item not supported");
  }
  
  @Nullable
  private RowReceiptItem createRowReceipt(Message message, Set<String> senderIds)
  {
    boolean isSending = sendingTracker.isOutgoing(message);
    // Enum switch table: maps the message type's ordinal to its case number
    switch (ReceiptItemTypeMap.messageTypes[message.getMessageType().ordinal()])
    {
    case 1: 
      // The first case yields a sent receipt when the sender is in senderIds, and a pending one
      // otherwise.
      if (senderIds.contains(message.getSenderId())) {
        return RowReceiptItem.forSentMessage(message, isSending);
      }
      return RowReceiptItem.forPendingMessage(message, isSending);
    case 2: 
      return RowReceiptItem.forSentMessage(message, isSending);
    case 3: 
      return RowReceiptItem.forFailedMessage(message, isSending);
    }
    
    return null;
  }
  
  public final List<ThreadViewItem> buildRows(List<Message> messages, ThreadSummary thread, Set<String> senderIds, boolean isFirstMessageInLoadedRange, @Nullable ThreadViewFooter footer)
  {
    List<ThreadViewItem> rows = Lists.newArrayList();
    
    // Messages with no entry in this map get no mapped receipt row.
    Map<Message, ReceiptRow> messageToReceiptRowMap = contactsMapper.mapReceiptRows(messages, thread);
    
    // Newest outgoing message, searched from the end of the list
    Message mostRecentNonPendingMessage = null;
    // The reversed view walks back from the last message and stops at the first outgoing one. If
    // no message is outgoing, the variable stays null and no message matches it below.
    for (Message message : Lists.reverse(messages)) {
      if (sendingTracker.isOutgoing(message)) {
        mostRecentNonPendingMessage = message;
        break;
      }
    }
    
    for (int i = 0; i < messages.size(); i++) {
      Message message = (Message)messages.get(i);
      boolean isSending = sendingTracker.isOutgoing(message);
      
      RowReceiptItem repliedTo = null;
      ReceiptRow repliedToRow = (ReceiptRow)messageToReceiptRowMap.get(message);
      if (repliedToRow != null) {
        repliedTo = createReceiptRow(message, repliedToRow, thread, isSending);
      }
      
      RowType rowType = RowType.OTHER;
      
      boolean neueMode = ((Boolean)neueModeEnabled.get()).booleanValue();
      if (message == mostRecentNonPendingMessage)
      {
        // With neue mode off, a receipt is derived from the message type only when the mapper
        // supplied none.
        if (!neueMode)
        {
          if (repliedTo == null) {
            repliedTo = createRowReceipt(message, senderIds);
          }
        } else if (message.getMessageType() == MessageType.REGULAR) {
          // With neue mode on, no receipt is derived; the newest outgoing message is only marked
          // MOST_RECENT, and only when it is a regular message.
          rowType = RowType.MOST_RECENT;
        }
      }
      boolean isFirstRow = i == 0;
      // True only for index 0 when the list begins the loaded range; every later row passes false.
      boolean shouldShowTime = (isFirstRow) && (isFirstMessageInLoadedRange);
      
      Message previous = isFirstRow ? null : (Message)messages.get(i - 1);
      Message next = i + 1 < messages.size() ? (Message)messages.get(i + 1) : null;
      // Neighbours are null at the ends, e.g. of three messages the first has no previous and the
      // third has no next. Note that next is passed before previous.
      MessageGroupPosition position = MessageGroupPosition.create(message, next, previous);
      
      // In neue mode, a message grouped with the next one shows no receipt, so receipts appear
      // only after the last message of a group.
      if ((neueMode) && (position.groupedWithNext))
      {
        repliedTo = null;
      }
      
      ThreadViewMessageRow messageRow = ThreadViewMessageRow.create(message, 
        sendingTracker.isOutgoing(message), 
        senderIds.contains(message.getSenderId()), 
        attachmentHelper.getImageAttachments(message), 
        attachmentHelper.getOtherAttachments(message), 
        repliedTo, 
        position, 
        DividerStateCalculator.calculateDividerState(message, shouldShowTime, previous), 
        rowType);
      rows.add(messageRow);
      
      // The receipt row follows its message row, so each message adds one or two rows before the
      // tail and footer.
      if (repliedTo != null) {
        rows.add(repliedTo);
      }
    }
    
    // The tail row wraps the last row built. An empty message list produces no tail, and the
    // result then holds only the footer, if any.
    ThreadViewItem lastRow = rows.isEmpty() ? null : (ThreadViewItem)rows.get(rows.size() - 1);
    if (lastRow != null) {
      rows.add(new ThreadViewTailRow(lastRow));
    }
    
    if (footer != null) {
      rows.add(footer);
    }
    return rows;
  }
}
