/*
 * Lists the names of the gatekeeper entries in the experiment store, for consumers of
 * GatekeeperSetProvider.
 */
package com.facebook.experiments.settings;

import com.facebook.experiments.store.ExperimentStore;
import com.facebook.experiments.store.ExperimentType;
import com.facebook.gk.GatekeeperSetProvider;
import com.google.common.collect.ImmutableSet;

import javax.inject.Inject;

/** Provides access to all multiprocess gatekeepers. */
public class MultiprocessGatekeepers implements GatekeeperSetProvider {
  private final ImmutableSet<String> names;

  @Inject
  public MultiprocessGatekeepers(ExperimentStore experimentStore) {
    // A copy made at injection time; the returned set does not follow later store changes.
    names = ImmutableSet.copyOf(experimentStore.getNamesByType(ExperimentType.Gatekeeper));
  }

  @Override
  public final ImmutableSet<String> getNames() {
    return names;
  }
}
