/*
 * Injection module for core services; its configure binds nothing.
 */
package com.facebook.core;

import com.facebook.inject.AbstractModule;

/**
 * The app's core services; nothing of them is bound here yet.
 */
public class CoreModule extends AbstractModule {
  @Override
  protected void configure() {
  }
}
