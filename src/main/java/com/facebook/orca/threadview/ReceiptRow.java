/*
 * An immutable value holding one receipt type, its named people and the thread's head count. Each
 * typed getter returns the list only for its own type and an empty list otherwise. A caller can
 * therefore ask all three without checking the type.
 */
package com.facebook.orca.threadview;

import com.google.common.collect.ImmutableList;

/**
 * The people who have read, been delivered or been sent a message, as the receipt under it names
 * them, and how many people the thread had then.
 */
public class ReceiptRow {
  public enum Type {
    READ,
    DELIVERED,
    SENT
  }

  private final Type type;
  private final ImmutableList<RowReceiptParticipant> participants;
  private final int participantCount;

  public ReceiptRow(Type type, ImmutableList<RowReceiptParticipant> participants,
      int participantCount) {
    this.type = type;
    this.participants = participants;
    // participantCount counts the whole thread, not just the named people; ReceiptRowMapper passes
    // the size of the thread's participant list.
    this.participantCount = participantCount;
  }

  public Type getType() {
    return type;
  }

  public ImmutableList<RowReceiptParticipant> getReadParticipants() {
    return type == Type.READ ? participants : ImmutableList.<RowReceiptParticipant>of();
  }

  public ImmutableList<RowReceiptParticipant> getDeliveredParticipants() {
    return type == Type.DELIVERED ? participants : ImmutableList.<RowReceiptParticipant>of();
  }

  public ImmutableList<RowReceiptParticipant> getSentParticipants() {
    return type == Type.SENT ? participants : ImmutableList.<RowReceiptParticipant>of();
  }

  public int getParticipantCount() {
    return participantCount;
  }
}
