/*
 * Writes a Tile into a Parcel as ids 1 to 4: a(), then fields b_3, c and d, each through a c_2.a
 * overload without flags.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.c_2;

public final class w {
    static void a(Tile tile, Parcel parcel) {
        int start = c_2.a(parcel);
        c_2.a(parcel, 1, tile.a());
        c_2.a(parcel, 2, tile.b_3);
        c_2.a(parcel, 3, tile.c);
        c_2.a(parcel, 4, tile.d);
        c_2.a(parcel, start);
    }
}
