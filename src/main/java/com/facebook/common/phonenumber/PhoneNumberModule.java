/*
 * Injection module with an empty configure, so it contributes no bindings.
 */
package com.facebook.common.phonenumber;

import com.facebook.inject.BaseModule;

public class PhoneNumberModule extends BaseModule {
  @Override
  protected final void configure() {
  }
}
