/*
 * Injection module whose configure step binds nothing and requires no other modules.
 */
package com.facebook.common.defaults;

import com.facebook.inject.AbstractModule;

public class EmptyModule extends AbstractModule {
  @Override
  protected final void configure() {
  }
}
