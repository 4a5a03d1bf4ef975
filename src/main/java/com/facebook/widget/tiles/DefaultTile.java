/*
 * Immutable holder of a default tile's name, drawable resource id and colour; TileFactory reads
 * the package-private fields directly.
 */
package com.facebook.widget.tiles;

/**
 * A placeholder tile: a drawable laid over a background colour.
 */
public class DefaultTile {
  final String name;
  final int drawableRes;
  final int color;

  public DefaultTile(String name, int drawableRes, int color) {
    this.name = name;
    this.drawableRes = drawableRes;
    this.color = color;
  }
}
