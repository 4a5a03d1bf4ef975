package com.facebook.common.hardware;

import com.facebook.inject.AbstractModule;

public class HardwareModule extends AbstractModule {
  @Override
  protected void configure() {
    bind(HardwareDiagnosticsReporter.class).toInstance(new HardwareDiagnosticsReporter());
  }
}
