/*
 * Carries the freshness policy and the before time for one load. A before of 0 selects the newest
 * page and any other value selects an older page.
 */
package com.facebook.orca.threadlist;

import com.facebook.fbservice.service.FreshnessPolicy;

/**
 * What the thread list asks its loader for: the newest page of threads, or (with a time) the
 * page of threads older than that time, fetched under the given freshness policy.
 */
public final class ThreadListLoadParams {
  final FreshnessPolicy freshness;
  /** 0 for the newest threads; else the time (ms) the next page is older than. */
  final long before;

  ThreadListLoadParams(FreshnessPolicy freshness, long before) {
    this.freshness = freshness;
    this.before = before;
  }

  /**
   * For example, before = 0 is a newest-page load that may replace a running one, while a thread's
   * timestamp makes a load-more that is dropped while another load runs.
   */
  boolean isLoadMore() {
    return before != 0;
  }
}
