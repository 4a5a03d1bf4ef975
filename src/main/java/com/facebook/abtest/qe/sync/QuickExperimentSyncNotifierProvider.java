/*
 * Gets the QuickExperimentSyncNotifier bound in the given injector, for callers that hold only an
 * Injectable.
 */
package com.facebook.abtest.qe.sync;

import com.facebook.inject.Injectable;

public final class QuickExperimentSyncNotifierProvider {
  private QuickExperimentSyncNotifierProvider() {
  }

  public static QuickExperimentSyncNotifier getInstance(Injectable injector) {
    return injector.getInstance(QuickExperimentSyncNotifier.class);
  }
}
