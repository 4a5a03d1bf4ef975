/*
 * Holds a TileOverlayOptions and, at construction, copies that object's c field into its own
 * private field.
 */
package com.google.android.gms.maps.model;

final class k implements m {
    final TileOverlayOptions a;
    private final com.google.android.gms.maps.model.a.a_2 c;

    k(TileOverlayOptions options) {
        super();
        this.a = options;
        this.c = this.a.c;
        return;
    }
}
