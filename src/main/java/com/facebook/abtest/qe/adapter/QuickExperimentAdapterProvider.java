/*
 * Gets the QuickExperimentAdapter bound in the given injector, for callers that hold only an
 * Injectable.
 */
package com.facebook.abtest.qe.adapter;

import com.facebook.inject.Injectable;

public final class QuickExperimentAdapterProvider {
  private QuickExperimentAdapterProvider() {
  }

  public static QuickExperimentAdapter getInstance(Injectable injector) {
    return injector.getInstance(QuickExperimentAdapter.class);
  }
}
