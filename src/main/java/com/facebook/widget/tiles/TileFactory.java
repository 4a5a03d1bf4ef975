/*
 * Turns a DefaultTile into a drawable by painting it into a new bitmap of the requested size. The
 * Resources it was built with load the tile's drawable and wrap the finished bitmap. getInstance
 * takes those Resources from the injector.
 */
package com.facebook.widget.tiles;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.inject.Injectable;

/**
 * Paints default tiles at the size they are shown.
 */
public class TileFactory {
  private final Resources resources;

  public TileFactory(Resources resources) {
    this.resources = resources;
  }

  public static TileFactory getInstance(Injectable injectable) {
    return new TileFactory(injectable.getInstance(Resources.class));
  }

  /**
   * The tile's colour filling width x height, with its drawable stretched over it.
   */
  public Drawable createDrawable(DefaultTile tile, int width, int height) {
    // Width and height must be positive or Bitmap.createBitmap throws; a new bitmap is made on
    // every call and nothing is cached.
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(tile.color);
    Drawable drawable = resources.getDrawable(tile.drawableRes, null);
    // Bounds equal to the bitmap stretch the drawable over the whole tile, so a 48x48 icon fills
    // all of a 96x96 tile.
    drawable.setBounds(0, 0, width, height);
    drawable.draw(canvas);
    return new BitmapDrawable(resources, bitmap);
  }
}
