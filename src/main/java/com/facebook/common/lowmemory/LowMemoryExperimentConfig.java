package com.facebook.common.lowmemory;

import com.facebook.abtest.qe.framework.specs.QuickExperimentSpecification;
import com.facebook.abtest.qe.framework.specs.QuickExperimentSpecificationHolder;
import com.google.common.a.fz;

import java.util.Set;

import javax.inject.Inject;

public class LowMemoryExperimentConfig implements QuickExperimentSpecificationHolder {
  /**
   * The one experiment spec; its parameters are parsed by LowMemoryConfig.parseConfig.
   */
  private final fz<QuickExperimentSpecification> experiments =
      fz.d(QuickExperimentSpecification.newBuilder().setName("android_low_memory_experiment")
          .setConfigParserClass(LowMemoryConfig.class).build());

  @Inject
  public LowMemoryExperimentConfig() {}
  @Override
  public Set<QuickExperimentSpecification> getSpecifications() {
    // Returns the same set on every call.
    return experiments;
  }
}
