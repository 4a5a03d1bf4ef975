/*
 * Supplies the placeholder images shown while a user's picture loads. Two static DefaultTile
 * descriptors, one for email users and one for everyone else, share one background color. An
 * instance turns them into Drawables of a requested size through its TileFactory. getDrawable
 * picks the email tile only for EMAIL keys and the user tile otherwise, including for a null key.
 * The shared instance is built lazily by getInstance.
 */
package com.facebook.user.tiles;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.facebook.Drawables;
import com.facebook.inject.ContextScope;
import com.facebook.inject.Injectable;
import com.facebook.inject.ScopeRegistry;
import com.facebook.user.model.UserKey;
import com.facebook.user.model.UserSourceType;
import com.facebook.widget.tiles.DefaultTile;
import com.facebook.widget.tiles.TileFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultTileDrawables {

  public static int defaultColor = Color.argb(255, 204, 211, 224);
  public static DefaultTile defaultUserTile = new DefaultTile("user", Drawables.orca_default_user_tile, defaultColor);
  public static DefaultTile defaultEmailTile = new DefaultTile("email", Drawables.orca_default_email_tile, defaultColor);

  private static DefaultTileDrawables instance;

  private final TileFactory tileFactory;

  @Inject
  public DefaultTileDrawables(TileFactory tileFactory) {
    this.tileFactory = tileFactory;
  }

  /**
   * Builds the shared instance once under the class lock. The Singleton scope is entered and the
   * base context pushed before creation, then undone in reverse order in finally blocks, so if
   * create throws both are still left and instance stays null for the next call to retry.
   */
  public static DefaultTileDrawables getInstance(Injectable injectable) {
    synchronized (DefaultTileDrawables.class) {
      if (instance == null) {
        ScopeRegistry scopeRegistry = ScopeRegistry.get();
        scopeRegistry.enterScope(Singleton.class);
        try {
          ContextScope contextScope = injectable.getInstance(ContextScope.class);
          contextScope.enterBaseContext();
          try {
            instance = create(injectable.getInjector());
          } finally {
            contextScope.popContext();
          }
        } finally {
          scopeRegistry.exitScope(Singleton.class);
        }
      }
    }

    return instance;
  }

  /**
   * Every type other than EMAIL, listed or not, maps to the user tile.
   */
  public static DefaultTile getDefaultTile(UserSourceType type) {
    switch(type) {
      case EMAIL:
        return defaultEmailTile;
      case FACEBOOK:
      case FACEBOOK_CONTACT:
      case FACEBOOK_OBJECT:
      case ADDRESS_BOOK:
        return defaultUserTile;
      default:
        return defaultUserTile;
    }
  }

  private Drawable getEmailDrawable(int width, int height) {
    return tileFactory.createDrawable(defaultEmailTile, width, height);
  }

  private static DefaultTileDrawables create(Injectable injectable) {
    return new DefaultTileDrawables(
      TileFactory.getInstance(injectable));
  }

  public final Drawable getUserDrawable(int width, int height) {
    return tileFactory.createDrawable(defaultUserTile, width, height);
  }

  public final Drawable getDrawable(UserKey user, int width, int height) {
    if (user != null && user.getType() == UserSourceType.EMAIL) {
      return getEmailDrawable(width, height);
    }
    return getUserDrawable(width, height);
  }
}
