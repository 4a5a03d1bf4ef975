package com.facebook.common.init;

import android.content.Context;

import com.facebook.inject.FbInjector;

/**
 * Useful utilities for application initialization.
 */
public final class AppInitializer {

  /**
   * Block the current thread until application initialization is complete.
   */
  public static void awaitInitialization(Context context) {
    // Returns at once if already initialized; an interrupt is rethrown as RuntimeException.
    InitializationController controller = InitializationController.getInstance(FbInjector.get(context));
    controller.waitForInitialization();
  }
}
