/*
 * Injection module for the byte-size package; configure requests the binder but adds no bindings.
 */
package com.facebook.common.format;

import com.facebook.inject.AbstractModule;

public class ByteSizeModule extends AbstractModule {
  @Override
  protected void configure() {
    getBinder();
  }
}
