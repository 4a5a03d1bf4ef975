/*
 * A module whose configure binds nothing, so installing it adds no bindings.
 */
package com.facebook.ssl;

import com.facebook.inject.AbstractModule;

public class SslModule extends AbstractModule {
  @Override
  protected void configure() {
  }
}
