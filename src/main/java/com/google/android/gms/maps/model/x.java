/*
 * Writes TileOverlayOptions with the same layout as the static a in l, id 3 taking d() and id 4
 * taking c(), and takes no flags.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.c_2;

public final class x {
    static void a(TileOverlayOptions options, Parcel parcel) {
        int start = c_2.a(parcel);
        c_2.a(parcel, 1, options.a());
        c_2.a(parcel, 2, options.b());
        c_2.a(parcel, 3, options.d());
        c_2.a(parcel, 4, options.c());
        c_2.a(parcel, start);
    }
}
