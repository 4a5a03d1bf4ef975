package com.google.android.gms.maps.model.a;

/**
 * The delegate through which a tile overlay asks its tile provider for tiles.
 */
public interface a_2 {
}
