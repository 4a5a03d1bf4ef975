/*
 * Binds SecureRandom to one shared instance, created by its no-argument constructor.
 */
package com.facebook.common.random;

import com.facebook.inject.AbstractModule;

import java.security.SecureRandom;

public class RandomModule extends AbstractModule {
  @Override
  protected void configure() {
    bind(SecureRandom.class).toProvider(SecureRandom::new).asSingleton();
  }
}
