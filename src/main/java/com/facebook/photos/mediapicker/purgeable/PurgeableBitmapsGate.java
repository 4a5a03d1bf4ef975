/*
 * Answers whether purgeable bitmaps are enabled by asking the experiment controller for the config
 * that PurgeableBitmapsConfigReader parses. Each isEnabled call also logs an exposure.
 */
package com.facebook.photos.mediapicker.purgeable;

import com.facebook.abtest.qe.framework.common.QuickExperimentController;
import com.facebook.inject.Injectable;

import javax.inject.Inject;

public final class PurgeableBitmapsGate {
  private final QuickExperimentController qeManager;
  private final PurgeableBitmapsConfigReader configReader;

  @Inject
  public PurgeableBitmapsGate(QuickExperimentController qeManager, PurgeableBitmapsConfigReader configReader) {
    this.qeManager = qeManager;
    this.configReader = configReader;
  }

  /**
   * Takes the controller from the injector but builds the reader with getInstance, which creates a
   * new reader each time.
   */
  public static PurgeableBitmapsGate fromModule(Injectable mBinder) {
    return buildFromModule(mBinder);
  }

  private static PurgeableBitmapsGate buildFromModule(Injectable mBinder) {
    return new PurgeableBitmapsGate(mBinder.getInstanceOf(QuickExperimentController.class),
        (PurgeableBitmapsConfigReader) PurgeableBitmapsConfigReader.getInstance());
  }

  public final boolean isEnabled() {
    // The exposure is logged before the config is read. Enabled falls back to false through
    // PurgeableBitmapsConfigReader.
    qeManager.logExposure(configReader);
    PurgeableBitmapsConfig config = qeManager.getConfig(configReader);
    return config.enabled;
  }
}
