/*
 * Says which UserTileParams field, pic square or user key, supplies the picture.
 */
package com.facebook.user.tiles;

public enum TileSource {
  PIC_SQUARE,
  USER_KEY
}
