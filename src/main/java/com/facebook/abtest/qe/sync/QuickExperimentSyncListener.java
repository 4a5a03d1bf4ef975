/*
 * Each sync calls exactly one of these two methods on every registered listener.
 */
package com.facebook.abtest.qe.sync;

public interface QuickExperimentSyncListener {
  /**
   * The first sync of the experiments has been stored.
   */
  void onExperimentsReady();

  /**
   * A later sync changed the stored experiments.
   */
  void onExperimentsUpdated();
}
