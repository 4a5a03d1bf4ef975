/*
 * Declares the one quick experiment for purgeable bitmaps in the media picker, with
 * PurgeableBitmapsConfigReader as its parser. The set is built once in the constructor and
 * returned unchanged on every call.
 */
package com.facebook.photos.mediapicker.purgeable;

import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecification;
import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecificationHolder;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PurgeableBitmapsExperiments implements QuickExperimentSpecificationHolder {
  private final ImmutableSet<QuickExperimentSpecification> experiments;

  @Inject
  PurgeableBitmapsExperiments() {
    this.experiments = ImmutableSet.of(
        QuickExperimentSpecification.newBuilder()
        .setName("android_purgeable_bitmaps_in_mediapicker")
        .setParserClass(PurgeableBitmapsConfigReader.class)
        .build());
  }

  /**
   * Returns an ImmutableSet, so callers cannot change the specifications.
   */
  @Override
  public final Set<QuickExperimentSpecification> getSpecifications() {
    return experiments;
  }
}
