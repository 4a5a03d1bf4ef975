/*
 * Picks the presence configuration by asking the experiment controller for each presence
 * experiment's parsed PresenceState in a fixed order: no-presence, then presence-everywhere, then
 * last-active. The first state with experiment data wins, so a user enrolled in several gets the
 * earliest one. With no data anywhere, a shared default is returned. getInstance builds a new
 * selector on every call, though the parsers it wraps are singletons.
 */
package com.facebook.messenger.neue.availability.presence;

import com.facebook.abtest.qe.framework.common.QuickExperimentController;
import com.facebook.inject.Injectable;
import com.google.common.collect.ImmutableList;

import javax.inject.Inject;

public final class PresenceExperimentSelector {

  private final ImmutableList<PresenceExperiment> presenceExperiments;

  private final QuickExperimentController experimentConfig;

  /**
   * Returned when no experiment has data. Its last three flags equal the parser defaults for
   * missing parameters.
   */
  private static final PresenceState defaultState = new PresenceState(true, true, false, false);

  @Inject
  public PresenceExperimentSelector(QuickExperimentController experimentConfig,
                                    NoPresenceExperiment noPresenceExperiment,
                                    PresenceEverywhereExperiment presenceEverywhereExperiment,
                                    LastActiveExperiment lastActiveExperiment) {
    this.experimentConfig = experimentConfig;
    presenceExperiments = ImmutableList
      .of(noPresenceExperiment, presenceEverywhereExperiment, lastActiveExperiment);
  }

  public static PresenceExperimentSelector getInstance(Injectable mInjector) {
    return create(mInjector);
  }

  private static PresenceExperimentSelector create(Injectable injector) {
    return new PresenceExperimentSelector(
      injector.getInstance(QuickExperimentController.class),
      (NoPresenceExperiment) NoPresenceExperiment.getInstance(injector),
      (PresenceEverywhereExperiment) PresenceEverywhereExperiment.getInstance(injector),
      (LastActiveExperiment) LastActiveExperiment.getInstance(injector)
      );
  }

  public final PresenceState getPresenceState() {
    for (final PresenceExperiment presenceExperiment : presenceExperiments) {
      // For example, if no-presence has no data but presence-everywhere does, its state is
      // returned and last-active is never queried.
      final PresenceState state = experimentConfig.getConfig(presenceExperiment);
      if (state.hasExperimentData()) {
        return state;
      }
    }
    return defaultState;
  }

  /**
   * Asks the controller to refresh each experiment. getPresenceState then reads whatever
   * configuration the controller holds.
   */
  public final void refreshAll() {
    for (final PresenceExperiment presenceExperiment : presenceExperiments) {
      experimentConfig.refresh(presenceExperiment);
    }
  }
}
