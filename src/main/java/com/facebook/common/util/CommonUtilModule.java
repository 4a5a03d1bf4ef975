/*
 * Module whose configure is empty, so installing it adds no bindings.
 */
package com.facebook.common.util;

import com.facebook.inject.AbstractModule;

/**
 * The common utilities are static or built on demand, so nothing is bound here yet.
 */
public class CommonUtilModule extends AbstractModule {
  @Override
  protected void configure() {
  }
}
