/*
 * configure adds no bindings, so the module contributes only its presence to the injector.
 */
package com.facebook.common.process;

import com.facebook.inject.AbstractModule;

/**
 * The process the app runs in; its name is handed to the injector by the Application.
 */
public class ProcessModule extends AbstractModule {
  @Override
  protected void configure() {
  }
}
