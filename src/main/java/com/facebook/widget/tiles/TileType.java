/*
 * Selects which badge TileRenderer draws; NONE draws nothing.
 */
package com.facebook.widget.tiles;

/**
 * The badge a tile wears: none, or the network the person is on.
 */
public enum TileType {
  NONE,
  FACEBOOK,
  MESSENGER
}
