/*
 * A pure static rule, used for time dividers and by MessageGroupPosition to break up groups.
 */
package com.facebook.orca.threadview;

import com.facebook.messaging.model.threads.Message;

/**
 * Whether a message row shows the time above it: when asked to, at the start of the thread, and
 * after a pause of more than fifteen minutes since the message before.
 */
public final class DividerStateCalculator {
  /**
   * Fifteen minutes in milliseconds: 15 × 60 × 1000 = 900000.
   */
  static final long PAUSE_MS = 15 * 60 * 1000;

  private DividerStateCalculator() {
  }

  public static boolean calculateDividerState(Message message, boolean forceTime,
      Message previous) {
    // The gap must exceed the pause, so messages exactly 900000 ms apart share no divider, while
    // 900001 ms apart get one.
    return forceTime || previous == null
        || message.getTimestampMs() - previous.getTimestampMs() > PAUSE_MS;
  }
}
