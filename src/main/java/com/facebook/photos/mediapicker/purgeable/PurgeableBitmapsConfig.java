/*
 * Immutable result of the purgeable-bitmaps experiment; PurgeableBitmapsConfigReader fills in
 * enabled from the experiment parameters.
 */
package com.facebook.photos.mediapicker.purgeable;

import javax.annotation.concurrent.Immutable;

@Immutable
public final class PurgeableBitmapsConfig {
  public final boolean enabled;

  private PurgeableBitmapsConfig(boolean enabled) {
    this.enabled = enabled;
  }

  PurgeableBitmapsConfig(boolean enabled, byte unused) {
    this(enabled);
  }

}
