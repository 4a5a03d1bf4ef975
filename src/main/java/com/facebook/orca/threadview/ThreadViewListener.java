/*
 * Listener for thread view changes: one method receives the old and new view spec, the other the
 * updated thread summary.
 */
package com.facebook.orca.threadview;

import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.messaging.model.threads.ThreadViewSpec;

public abstract interface ThreadViewListener
{
  public abstract void onThreadViewSpecChanged(ThreadViewSpec previousSpec, ThreadViewSpec newSpec);
  
  public abstract void onThreadSummaryChanged(ThreadSummary threadSummary);
}
