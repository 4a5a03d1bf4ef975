/*
 * Called by QuickExperimentAdapter's sync wrapper, which never passes it the experiment values.
 */
package com.facebook.abtest.qe.adapter;

/**
 * Told when a sync changed the stored experiments, and after every sync.
 */
public interface QuickExperimentListener {
  void onExperimentChanged();

  void onExperimentRefreshed();
}
