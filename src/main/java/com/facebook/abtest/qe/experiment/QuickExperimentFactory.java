/*
 * Builds QuickExperiment instances that share this factory's preferences and sync notifier. Each
 * create call makes a new, unloaded instance and caches nothing, so two calls for one name give
 * separate configurations and separate listener registrations.
 */
package com.facebook.abtest.qe.experiment;

import com.facebook.abtest.qe.framework.common.QuickExperimentParser;
import com.facebook.abtest.qe.sync.QuickExperimentSyncNotifier;
import com.facebook.prefs.shared.FbSharedPreferences;

/**
 * Makes the {@link QuickExperiment} of a name, read with the given parser.
 */
public class QuickExperimentFactory {
  private final FbSharedPreferences prefs;
  private final QuickExperimentSyncNotifier syncNotifier;

  public QuickExperimentFactory(
      FbSharedPreferences prefs, QuickExperimentSyncNotifier syncNotifier) {
    this.prefs = prefs;
    this.syncNotifier = syncNotifier;
  }

  public <T> QuickExperiment<T> create(String name, QuickExperimentParser parser) {
    return new QuickExperiment<>(name, parser, prefs, syncNotifier);
  }
}
