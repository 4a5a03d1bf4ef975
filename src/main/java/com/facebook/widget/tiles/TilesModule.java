/*
 * Injection module for the tiles package; configure only declares that SystemServiceModule must be
 * installed too.
 */
package com.facebook.widget.tiles;

import com.facebook.common.systemservice.SystemServiceModule;
import com.facebook.inject.AbstractModule;

/**
 * Tiles are painted from the app's resources.
 */
public class TilesModule extends AbstractModule {
  @Override
  protected void configure() {
    require(SystemServiceModule.class);
  }
}
