/*
 * Gives the quick-experiment framework one specification, android_low_memory_experiment, with
 * LowMemoryConfig as its parser class. LowMemoryModule adds this holder to the multibound set of
 * specification holders.
 */
package com.facebook.common.lowmemory;

import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecification;
import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecificationHolder;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.inject.Inject;

public class LowMemoryExperimentConfig implements QuickExperimentSpecificationHolder {
  /**
   * The one experiment spec; its parameters are parsed by LowMemoryConfig.parse.
   */
  private final ImmutableSet<QuickExperimentSpecification> experiments =
      ImmutableSet.of(QuickExperimentSpecification.newBuilder().setName("android_low_memory_experiment")
          .setParserClass(LowMemoryConfig.class).build());

  @Inject
  public LowMemoryExperimentConfig() {}
  @Override
  public Set<QuickExperimentSpecification> getSpecifications() {
    // Returns the same immutable set on every call, so callers cannot change it.
    return experiments;
  }
}
