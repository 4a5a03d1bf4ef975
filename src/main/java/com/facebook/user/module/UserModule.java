package com.facebook.user.module;

import com.facebook.common.locale.LocaleModule;
import com.facebook.inject.CameraController;

/**
 * Module for the users
 */
public class UserModule extends CameraController {
  @Override
  protected final void configure() {
    // Declares LocaleModule as required by this module ahead of its own bindings.
    require(LocaleModule.class);
    bind();
    bind();
  }
}
