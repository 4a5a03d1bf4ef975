/*
 * Injection module whose configure is empty, so it contributes no bindings.
 */
package com.facebook.common.relativetime;

import com.facebook.inject.BaseModule;

public class RelativeTimeModule extends BaseModule {
  @Override
  protected final void configure() {
  }

}
