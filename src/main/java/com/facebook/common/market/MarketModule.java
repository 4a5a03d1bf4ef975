/*
 * Injection module for the market package; configure is empty, so it makes no bindings.
 */
package com.facebook.common.market;

import com.facebook.inject.AbstractModule;

public class MarketModule extends AbstractModule {
  @Override
  protected void configure() {}
}
