/*
 * Supplies the quick experiment framework with one specification, the debug logging experiment,
 * whose parameters QuickPromotionSamplingParser turns into a SamplingConfig.
 */
package com.facebook.quickpromotion;

import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecification;
import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecificationHolder;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.inject.Inject;

/**
 * Set specs for quick promotion
 */
public class QuickPromotionQeSpecProvider implements QuickExperimentSpecificationHolder {
  private final ImmutableSet<QuickExperimentSpecification> specs;

  @Inject
  public QuickPromotionQeSpecProvider() {
    // The set is built once per instance and cannot be modified, so getSpecifications returns the
    // same set on every call.
    this.specs = ImmutableSet.of(QuickExperimentSpecification.newBuilder()
        .setName("qp_android_debug_logging")
        .setParserClass(QuickPromotionSamplingParser.class)
        .build());
  }

  @Override
  public final Set<QuickExperimentSpecification> getSpecifications() {
    return this.specs;
  }
}
