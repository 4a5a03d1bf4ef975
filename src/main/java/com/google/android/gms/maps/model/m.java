/*
 * Holds one shared Tile, b, built with Tile's no-argument constructor.
 */
package com.google.android.gms.maps.model;

public interface m {
    public static final Tile b = new Tile();
}
