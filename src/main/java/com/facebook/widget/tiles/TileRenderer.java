/*
 * Keeps two badge drawables loaded from the view's resources. On each draw call it picks one by
 * TileType and places it in the lower right of a size-by-size square that starts at the view's
 * top-left padding. init must run before draw, because the badge fields stay null until then.
 */
package com.facebook.widget.tiles;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.Drawables;

/**
 * Draws a tile's badge over the bottom right corner of the view that shows the tile.
 */
public class TileRenderer {
  private final View view;
  private Drawable facebookBadge;
  private Drawable messengerBadge;

  public TileRenderer(View view) {
    this.view = view;
  }

  /**
   * Loads the badges. The view's attributes hold nothing for them.
   */
  public void init(AttributeSet attrs, int defStyle) {
    facebookBadge = view.getResources().getDrawable(Drawables.orca_tile_badge_facebook, null);
    messengerBadge = view.getResources().getDrawable(Drawables.orca_tile_badge_messenger, null);
  }

  /**
   * A badge a third of the tile's size; none for NONE or no type.
   */
  public void draw(Canvas canvas, TileType type, int size) {
    Drawable badge;
    if (type == TileType.FACEBOOK) {
      badge = facebookBadge;
    } else if (type == TileType.MESSENGER) {
      badge = messengerBadge;
    } else {
      return;
    }
    // Integer division: for size 100 and padding 8 on both sides, badgeSize is 33 and the bounds
    // are (75, 75, 108, 108).
    int badgeSize = size / 3;
    int right = view.getPaddingLeft() + size;
    int bottom = view.getPaddingTop() + size;
    badge.setBounds(right - badgeSize, bottom - badgeSize, right, bottom);
    badge.draw(canvas);
  }
}
