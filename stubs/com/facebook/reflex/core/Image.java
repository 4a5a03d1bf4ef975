// Stand-in for the native renderer behind com.facebook.reflex.core (not rebuilt): an image content
// that keeps the pixels it is given, whole or in tiles of 1024 pixels, in one bitmap.
package com.facebook.reflex.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Image extends Content {
  private static final int TILE_SIZE = 1024;

  private Bitmap pixels;

  /** The stand-in keeps no rendered frame of its own, so it always takes new content. */
  public boolean isDirty() {
    return true;
  }

  public void setContent(Bitmap bitmap) {
    pixels = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    onContentSet();
  }

  public void setBitmap(Bitmap bitmap, int width, int height) {
    pixels = Bitmap.createBitmap(bitmap, 0, 0, width, height);
    onContentSet();
  }

  public void setTiledSize(int width, int height) {
    pixels = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
  }

  /** Draws a tile; row counts tiles across and column down, as the callers pass them. */
  public void setTile(Bitmap bitmap, int width, int height, int row, int column) {
    int left = row * TILE_SIZE;
    int top = column * TILE_SIZE;
    new Canvas(pixels).drawBitmap(
        bitmap, new Rect(0, 0, width, height), new Rect(left, top, left + width, top + height),
        null);
    onContentSet();
  }

  public Bitmap getPixels() {
    return pixels;
  }

  protected void onContentSet() {
  }
}
