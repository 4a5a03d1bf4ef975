/*
 * Binds ErrorReporter to one instance, created when the module is configured.
 */
package com.facebook.common.errorreporting;

import com.facebook.inject.AbstractModule;

public class ErrorReportingModule extends AbstractModule {
  @Override
  protected void configure() {
    bind(ErrorReporter.class).toInstance(new ErrorReporter());
  }
}
