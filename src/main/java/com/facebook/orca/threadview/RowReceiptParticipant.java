/*
 * Wraps the participant info of one named reader; ReceiptRowMapper creates one for each reader it
 * files under a message.
 */
package com.facebook.orca.threadview;

import com.facebook.messaging.model.threads.ParticipantInfo;

/**
 * A person named in a receipt row.
 */
public class RowReceiptParticipant {
  private final ParticipantInfo participantInfo;

  public RowReceiptParticipant(ParticipantInfo participantInfo) {
    this.participantInfo = participantInfo;
  }

  public ParticipantInfo getParticipantInfo() {
    return participantInfo;
  }
}
