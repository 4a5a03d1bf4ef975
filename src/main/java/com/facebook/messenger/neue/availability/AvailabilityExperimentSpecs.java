package com.facebook.messenger.neue.availability;

import com.facebook.abtest.qe.framework.specs.ExperimentSpecification;
import com.facebook.abtest.qe.framework.specs.ExperimentSpecificationProvider;
import com.facebook.messenger.neue.availability.presence.LastActiveExperiment;
import com.facebook.messenger.neue.availability.presence.NoPresenceExperiment;
import com.facebook.messenger.neue.availability.presence.PresenceEverywhereExperiment;
import com.facebook.messenger.neue.availability.presence.PresenceMode;
import com.google.common.a.fz;

import java.util.Set;

import javax.inject.Inject;

/**
 * Registers one experiment spec per PresenceMode, each with auto logging and caching; the parser
 * class turns that experiment's parameters into a PresenceState.
 */
public class AvailabilityExperimentSpecs implements ExperimentSpecificationProvider {

  @Inject
  AvailabilityExperimentSpecs() {}

  @Override
  public Set<ExperimentSpecification> getSpecifications() {
    // Name and parser class must match within each entry; a new PresenceMode needs its own spec
    // here and a parser in PresenceExperimentSelector.
    return fz.a(
      ExperimentSpecification.newBuilder()
          .setName(PresenceMode.NO_PRESENCE.getExperimentName())
          .enableAutoLogging()
          .setParserClass(NoPresenceExperiment.class)
          .enableCaching()
        .build(),
      ExperimentSpecification.newBuilder()
          .setName(PresenceMode.PRESENCE_EVERYWHERE.getExperimentName())
          .enableAutoLogging()
          .setParserClass(PresenceEverywhereExperiment.class)
          .enableCaching()
        .build(),
      ExperimentSpecification.newBuilder()
          .setName(PresenceMode.LAST_ACTIVE.getExperimentName())
          .enableAutoLogging()
          .setParserClass(LastActiveExperiment.class)
          .enableCaching()
          .build());
  }
}
