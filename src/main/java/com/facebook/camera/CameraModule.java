/*
 * Installs the error reporting module and binds a CameraFragmentInjector as the provider for
 * CameraFragment.
 */
package com.facebook.camera;

import com.facebook.camera.views.CameraFragment;
import com.facebook.camera.views.CameraFragmentInjector;
import com.facebook.common.errorreporting.ErrorReportingModule;
import com.facebook.inject.AbstractModule;

/**
 * The camera: registers the members injector that gives {@link CameraFragment} its controller,
 * flow logger and error reporter.
 */
public class CameraModule extends AbstractModule {
  @Override
  protected void configure() {
    require(ErrorReportingModule.class);
    // One CameraFragmentInjector instance serves every CameraFragment.
    getBinder().bindComponent(CameraFragment.class).toProvider(new CameraFragmentInjector());
  }
}
