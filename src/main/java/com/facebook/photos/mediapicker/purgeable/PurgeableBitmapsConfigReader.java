/*
 * Parses the purgeable-bitmaps experiment parameters into a PurgeableBitmapsConfig. It reads the
 * boolean enabled parameter and uses false when the parameter is absent.
 */
package com.facebook.photos.mediapicker.purgeable;

import com.facebook.abtest.qe.framework.common.QuickExperimentParser;
import com.facebook.abtest.qe.framework.parameters.QuickExperimentParameters;

import javax.inject.Inject;

public class PurgeableBitmapsConfigReader implements QuickExperimentParser {
  @Inject
  public PurgeableBitmapsConfigReader () {}

  /**
   * Returns a new reader on each call rather than a shared instance.
   */
  public static PurgeableBitmapsConfigReader getInstance() {
    return create();
  }

  private static PurgeableBitmapsConfigReader create() {
    return new PurgeableBitmapsConfigReader();
  }

  private static PurgeableBitmapsConfig readConfig(QuickExperimentParameters param) {
    boolean enabled = param.getBoolean("enabled", false);
    return new PurgeableBitmapsConfig(enabled, (byte) 0);
  }

  @Override
  public final Object parse(QuickExperimentParameters param) {
    return readConfig(param);
  }
}
