/*
 * Test on a thread summary given its index and a count.
 */
package com.facebook.orca.threadlist;

import com.facebook.messaging.model.threads.ThreadSummary;

public abstract interface ThreadSummaryPredicate
{
  public abstract boolean matches(ThreadSummary summary, int index, int count);
}
