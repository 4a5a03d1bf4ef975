/*
 * Keeps every listener it is given. On each notifySynced it calls ready on the first sync only and
 * updated on every later one.
 */
package com.facebook.abtest.qe.sync;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Tells its listeners when a sync has stored the experiments.
 */
public class QuickExperimentSyncNotifier {
  private final List<QuickExperimentSyncListener> listeners = Lists.newArrayList();
  private boolean ready;

  public synchronized void addListener(QuickExperimentSyncListener listener) {
    listeners.add(listener);
  }

  /**
   * Called by the sync once it has stored the experiments.
   */
  public void notifySynced() {
    boolean first;
    List<QuickExperimentSyncListener> toNotify;
    synchronized (this) {
      first = !ready;
      ready = true;
      // Copying under the lock lets listeners be called outside it, so a listener may add
      // listeners without disturbing this loop; those wait for the next sync.
      toNotify = ImmutableList.copyOf(listeners);
    }
    for (QuickExperimentSyncListener listener : toNotify) {
      if (first) {
        listener.onExperimentsReady();
      } else {
        listener.onExperimentsUpdated();
      }
    }
  }
}
