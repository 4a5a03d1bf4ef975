/*
 * Gives CameraFragment its analytics, error reporter and camera controller through
 * injectDependencies. injectMembers casts its argument, so it must be a CameraFragment.
 */
package com.facebook.camera.views;

import com.facebook.camera.analytics.CameraAnalytics;
import com.facebook.camera.focus.CameraController;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.inject.ModuleInjector;
import com.facebook.orca.camera.CameraFragmentFlowLoggerProvider;

public final class CameraFragmentInjector extends ModuleInjector {
  private void injectFragment(CameraFragment fragment) {
    fragment.injectDependencies((CameraAnalytics) CameraFragmentFlowLoggerProvider.getInstance(this),
        (ErrorReporter)getInstance(ErrorReporter.class), (CameraController) CameraController.getInstance(this));
  }

  @Override
  public final void injectMembers(Object arg) {
    injectFragment((CameraFragment) arg);
  }

  @Override
  public final boolean equals(Object it) {
    // Equality depends on type alone, so any two instances compare equal.
    return it instanceof CameraFragmentInjector;
  }
}
