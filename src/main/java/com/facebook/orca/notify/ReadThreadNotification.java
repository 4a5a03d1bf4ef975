/*
 * Carries the ids of threads read elsewhere inside a Payload, built once in the constructor and
 * passed to each handler's onThreadRead by the dispatcher.
 */
package com.facebook.orca.notify;

import com.google.common.collect.ImmutableList;

/**
 * Threads that the user read elsewhere, such as on the web.
 */
public final class ReadThreadNotification {
  private final Payload payload;

  public ReadThreadNotification(ImmutableList<String> threadIds) {
    // The list is immutable, so handlers that share this payload cannot change it for each other.
    this.payload = new Payload(threadIds);
  }

  public Payload getPayload() {
    return payload;
  }

  /** What the event carries. */
  public static final class Payload {
    private final ImmutableList<String> threadIds;

    Payload(ImmutableList<String> threadIds) {
      this.threadIds = threadIds;
    }

    public ImmutableList<String> getThreadIds() {
      return threadIds;
    }
  }
}
