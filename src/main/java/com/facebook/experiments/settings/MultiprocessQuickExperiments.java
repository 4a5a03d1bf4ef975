/*
 * Declares each QuickExperiment entry in the experiment store as a multiprocess QuickExperiment
 * specification, built once at injection.
 */
package com.facebook.experiments.settings;

import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecification;
import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecificationHolder;
import com.facebook.experiments.store.ExperimentStore;
import com.facebook.experiments.store.ExperimentType;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.inject.Inject;

/** Provides access to all multiprocess quick experiments. */
public class MultiprocessQuickExperiments implements QuickExperimentSpecificationHolder {
  private final ImmutableSet<QuickExperimentSpecification> quickExperiments;

  @Inject
  public MultiprocessQuickExperiments(ExperimentStore experimentStore) {
    ImmutableSet.Builder<QuickExperimentSpecification> builder = ImmutableSet.builder();
    for (String name : experimentStore.getNamesByType(ExperimentType.QuickExperiment)) {
      // Each specification carries only the name and the multiprocess mark.
      builder.add(QuickExperimentSpecification.newBuilder()
          .setName(name)
          .markMultiprocess()
          .build());
    }
    quickExperiments = builder.build();
  }

  @Override
  public final Set<QuickExperimentSpecification> getSpecifications() {
    return quickExperiments;
  }
}
