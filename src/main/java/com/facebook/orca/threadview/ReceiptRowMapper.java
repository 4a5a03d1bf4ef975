/*
 * Builds read receipt rows for a list of messages from each participant's last read time. For
 * every participant other than the viewer with a positive last-read time, it scans all messages
 * for the newest one not after that time. The participant is filed under that message unless they
 * sent it. The grouped readers then become one READ row per message.
 */
package com.facebook.orca.threadview;

import com.facebook.messaging.model.threads.Message;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.user.model.UserKey;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.MultimapBuilder;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * Finds where each person of a thread has read up to: the newest of the messages that is no newer
 * than the time they last read the thread. Each such message gets a read receipt naming them. The
 * viewer and the message's own sender are not named.
 */
public class ReceiptRowMapper {
  private final Provider<UserKey> viewerUserKey;

  public ReceiptRowMapper(Provider<UserKey> viewerUserKey) {
    this.viewerUserKey = viewerUserKey;
  }

  public Map<Message, ReceiptRow> mapReceiptRows(List<Message> messages, ThreadSummary thread) {
    ListMultimap<Message, RowReceiptParticipant> readers =
        MultimapBuilder.linkedHashKeys().arrayListValues().build();
    UserKey viewer = viewerUserKey.get();
    for (ThreadParticipant participant : thread.getParticipants()) {
      // A last-read time of zero or less is treated as nothing read, so that participant names no
      // message.
      if (participant.getUserKey().equals(viewer) || participant.getLastReadTimestamp() <= 0) {
        continue;
      }
      Message lastRead = null;
      for (Message message : messages) {
        if (message.getTimestampMs() <= participant.getLastReadTimestamp()
            && (lastRead == null || message.getTimestampMs() >= lastRead.getTimestampMs())) {
          lastRead = message;
        }
      }
      // The user key's id is compared with the sender id, so someone whose last-read message is
      // their own is named under no message at all.
      if (lastRead != null && !participant.getUserKey().getId().equals(lastRead.getSenderId())) {
        readers.put(lastRead, new RowReceiptParticipant(participant.getParticipantInfo()));
      }
    }
    // The result is a hash map with no order, and a message with no readers has no entry.
    Map<Message, ReceiptRow> rows = Maps.newHashMap();
    for (Message message : readers.keySet()) {
      rows.put(message, new ReceiptRow(ReceiptRow.Type.READ,
          ImmutableList.copyOf(readers.get(message)), thread.getParticipants().size()));
    }
    return rows;
  }
}
