/*
 * Built once per message from its neighbours. Each flag comes from the same pairwise test, applied
 * to previous-and-this and to this-and-next.
 */
package com.facebook.orca.threadview;

import com.facebook.messaging.model.threads.Message;
import com.google.common.base.Objects;

/**
 * Where a message stands in a run of messages from one sender with no time divider between
 * them: whether it runs on from the one before and into the one after.
 */
public final class MessageGroupPosition {
  public final boolean groupedWithPrevious;
  public final boolean groupedWithNext;

  private MessageGroupPosition(boolean groupedWithPrevious, boolean groupedWithNext) {
    this.groupedWithPrevious = groupedWithPrevious;
    this.groupedWithNext = groupedWithNext;
  }

  public static MessageGroupPosition create(Message message, Message next, Message previous) {
    // Note that create takes next before previous.
    return new MessageGroupPosition(grouped(previous, message), grouped(message, next));
  }

  private static boolean grouped(Message earlier, Message later) {
    // Two messages group only when both exist, their sender ids are equal (two null ids count as
    // equal) and the later needs no time divider. For example, the same sender 10 minutes apart
    // groups, while 20 minutes apart does not.
    return earlier != null && later != null
        && Objects.equal(earlier.getSenderId(), later.getSenderId())
        && !DividerStateCalculator.calculateDividerState(later, false, earlier);
  }
}
