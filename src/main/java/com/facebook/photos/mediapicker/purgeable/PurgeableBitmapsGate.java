package com.facebook.photos.mediapicker.purgeable;

import com.facebook.abtest.qe.framework.manager.ExperimentManager;
import com.facebook.inject.Injectable;

import javax.inject.Inject;

/**
 * Reports whether purgeable bitmaps are on for the media picker. The experiment config is read
 * again on every isEnabled call.
 */
public final class PurgeableBitmapsGate {
  private final ExperimentManager qeManager;
  private final PurgeableBitmapsConfigReader configReader;

  @Inject
  public PurgeableBitmapsGate(ExperimentManager qeManager, PurgeableBitmapsConfigReader configReader) {
    this.qeManager = qeManager;
    this.configReader = configReader;
  }

  public static PurgeableBitmapsGate fromModule(Injectable mBinder) {
    return buildFromModule(mBinder);
  }

  private static PurgeableBitmapsGate buildFromModule(Injectable mBinder) {
    return new PurgeableBitmapsGate(mBinder.getInstanceOf(ExperimentManager.class),
        (PurgeableBitmapsConfigReader) PurgeableBitmapsConfigReader.getInstance());
  }

  public final boolean isEnabled() {
    // The config is prepared before it is read. Enabled falls back to false through
    // PurgeableBitmapsConfigReader.
    qeManager.prepareConfig(configReader);
    PurgeableBitmapsConfig config = qeManager.getConfig(configReader);
    return config.enabled;
  }
}
