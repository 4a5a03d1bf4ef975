package com.facebook.quickpromotion;

import com.facebook.abtest.qe.framework.spec.QuickExperimentSpec;
import com.facebook.abtest.qe.framework.spec.QuickExperimentSpecHolder;
import com.google.common.a.fz;

import java.util.Set;

import javax.inject.Inject;

/**
 * Set specs for quick promotion
 */
public class QuickPromotionQeSpecProvider implements QuickExperimentSpecHolder {
  private final fz<QuickExperimentSpec> specs;

  @Inject
  public QuickPromotionQeSpecProvider() {
    // Built once per instance and holds a single spec. QuickPromotionSamplingParser turns this
    // experiment's config into a SamplingConfig.
    this.specs = fz.d(QuickExperimentSpec.newBuilder()
        .setName("qp_android_debug_logging")
        .setParserClass(QuickPromotionSamplingParser.class)
        .build());
  }

  @Override
  public final Set<QuickExperimentSpec> getSpecs() {
    return this.specs;
  }
}
