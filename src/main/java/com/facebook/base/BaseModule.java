package com.facebook.base;

import com.facebook.inject.AbstractModule;

/**
 * The app's activity, fragment and broadcast bases; their modules are listed or required on
 * their own, so nothing is bound here yet.
 */
public class BaseModule extends AbstractModule {
  @Override
  protected void configure() {
  }
}
