/*
 * Registers the presence quick experiments with the experiment framework, one specification per
 * PresenceMode. Each specification pairs the mode's experiment name with the PresenceExperiment
 * subclass that parses that experiment's parameters into a PresenceState.
 */
package com.facebook.messenger.neue.availability;

import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecification;
import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecificationHolder;
import com.facebook.messenger.neue.availability.presence.LastActiveExperiment;
import com.facebook.messenger.neue.availability.presence.NoPresenceExperiment;
import com.facebook.messenger.neue.availability.presence.PresenceEverywhereExperiment;
import com.facebook.messenger.neue.availability.presence.PresenceMode;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.inject.Inject;

public class AvailabilityExperimentSpecs implements QuickExperimentSpecificationHolder {

  @Inject
  AvailabilityExperimentSpecs() {}

  @Override
  public Set<QuickExperimentSpecification> getSpecifications() {
    // All three modes appear here, so adding a new PresenceMode also needs a matching entry here.
    // Otherwise its experiment is never registered and never parsed.
    return ImmutableSet.of(
      QuickExperimentSpecification.newBuilder()
          .setName(PresenceMode.NO_PRESENCE.getExperimentName())
          .setParserClass(NoPresenceExperiment.class)
        .build(),
      QuickExperimentSpecification.newBuilder()
          .setName(PresenceMode.PRESENCE_EVERYWHERE.getExperimentName())
          .setParserClass(PresenceEverywhereExperiment.class)
        .build(),
      QuickExperimentSpecification.newBuilder()
          .setName(PresenceMode.LAST_ACTIVE.getExperimentName())
          .setParserClass(LastActiveExperiment.class)
          .build());
  }
}
