package com.facebook.photos.mediapicker.purgeable;

import com.facebook.abtest.qe.framework.spec.ExperimentSpec;
import com.facebook.abtest.qe.framework.spec.ExperimentSpecProvider;
import com.google.common.a.fz;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Registers one experiment under the name set below. PurgeableBitmapsConfigReader turns that
 * experiment's params into a PurgeableBitmapsConfig.
 */
@Singleton
public class PurgeableBitmapsExperiments implements ExperimentSpecProvider {
  private final fz<ExperimentSpec> experiments;

  @Inject
  PurgeableBitmapsExperiments() {
    this.experiments = fz.d(
        ExperimentSpec.newBuilder()
        .setName("android_purgeable_bitmaps_in_mediapicker")
        .setConfigReaderClass(PurgeableBitmapsConfigReader.class)
        .build());
  }

  @Override
  public final Set<ExperimentSpec> getExperimentSpecs() {
    return experiments;
  }
}
