/*
 * Configuring this module requires HttpModule, so the HTTP bindings that FQL requests run over are
 * installed too.
 */
package com.facebook.query;

import com.facebook.http.modules.HttpModule;
import com.facebook.inject.AbstractModule;

/**
 * FQL queries run over the app's HTTP stack.
 */
public class QueryModule extends AbstractModule {
  @Override
  protected void configure() {
    require(HttpModule.class);
  }
}
