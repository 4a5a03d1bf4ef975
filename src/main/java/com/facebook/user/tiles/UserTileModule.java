package com.facebook.user.tiles;

import com.facebook.inject.AbstractModule;
import com.facebook.user.lookup.UserLookup;
import com.facebook.widget.tiles.TilesModule;

public class UserTileModule extends AbstractModule {
  @Override
  protected final void configure() {
    // Installs TilesModule as a dependency before this module's default bindings.
    require(TilesModule.class);
    bindDefaults();
  }

  /**
   * Until a module binds the lookup of the app's users, no user is known, and a key's tile falls
   * back to its graph picture.
   */
  @Override
  protected void bindDefaults() {
    bindValue(UserLookup.class).toInstance(key -> null);
  }
}
