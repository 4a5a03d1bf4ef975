/*
 * Holds one immutable load outcome: the threads, where they came from, whether older threads
 * remain, and an action id. append joins a newer list with an older page into a new result,
 * leaving both inputs unchanged.
 */
package com.facebook.orca.threadlist;

import com.facebook.fbservice.results.DataFreshnessResult;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.google.common.collect.ImmutableList;

/**
 * Threads the loader gave, where they came from, whether older ones remain, and the server's
 * count of changes they reflect (0 when they came from the store alone).
 */
public final class ThreadListLoadResult {
  /**
   * Used before anything has loaded: it has no data and no threads, hasMore is false so no older
   * page is requested, and its action id is -1.
   */
  static final ThreadListLoadResult EMPTY = new ThreadListLoadResult(
      DataFreshnessResult.NO_DATA, ImmutableList.<ThreadSummary>of(), false, -1);

  final DataFreshnessResult dataFreshness;
  final ImmutableList<ThreadSummary> threads;
  final boolean hasMore;
  final long lastActionId;

  ThreadListLoadResult(DataFreshnessResult dataFreshness, ImmutableList<ThreadSummary> threads,
      boolean hasMore, long lastActionId) {
    this.dataFreshness = dataFreshness;
    this.threads = threads;
    this.hasMore = hasMore;
    this.lastActionId = lastActionId;
  }

  boolean isEmpty() {
    return threads.isEmpty();
  }

  /** These threads followed by the older page. */
  ThreadListLoadResult append(ThreadListLoadResult olderPage) {
    // Keeps this result's action id but takes freshness and hasMore from the older page. For
    // example, 20 threads plus an older page of 20 that lacks the last thread gives 40 threads
    // with hasMore true.
    return new ThreadListLoadResult(olderPage.dataFreshness,
        ImmutableList.<ThreadSummary>builder().addAll(threads).addAll(olderPage.threads).build(),
        olderPage.hasMore, lastActionId);
  }
}
