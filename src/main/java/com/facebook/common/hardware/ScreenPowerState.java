/*
 * Answers whether the device is interactive, asking the PowerManager on every call.
 */
package com.facebook.common.hardware;

import android.os.PowerManager;

import com.facebook.inject.Injectable;

/**
 * Whether the screen is on.
 */
public class ScreenPowerState {
  private final PowerManager powerManager;

  public ScreenPowerState(PowerManager powerManager) {
    this.powerManager = powerManager;
  }

  public static ScreenPowerState getInstance(Injectable injector) {
    return new ScreenPowerState(injector.getInstance(PowerManager.class));
  }

  public boolean isScreenOn() {
    // isInteractive is true while the device is ready for the user, and this is read as the screen
    // being on.
    return powerManager.isInteractive();
  }
}
