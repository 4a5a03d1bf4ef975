package com.facebook.user.tiles;

import com.facebook.inject.AbstractModule;
import com.facebook.widget.tiles.TilesModule;

public class UserTileModule extends AbstractModule {
  @Override
  protected final void configure() {
    // Installs TilesModule as a dependency before this module's default bindings.
    require(TilesModule.class);
    bindDefaults();
  }
}
