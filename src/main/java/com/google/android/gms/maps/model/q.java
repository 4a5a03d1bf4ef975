/*
 * Writes a GroundOverlayOptions into a Parcel as ids 1 to 12; ids 3 and 6 are the only ones
 * written with the caller's flags.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.c_2;

public final class q {
    static void a(GroundOverlayOptions options, Parcel parcel, int flags) {
        int start = c_2.a(parcel);
        // Ids do not follow getter letters: id 1 takes b() and id 2 takes a(), and later id 9
        // takes l() before i(), j() and k() at ids 10 to 12.
        c_2.a(parcel, 1, options.b());
        c_2.a(parcel, 2, options.a());
        c_2.a(parcel, 3, options.c(), flags, false);
        c_2.a(parcel, 4, options.d());
        c_2.a(parcel, 5, options.e());
        c_2.a(parcel, 6, options.f(), flags, false);
        c_2.a(parcel, 7, options.g());
        c_2.a(parcel, 8, options.h());
        c_2.a(parcel, 9, options.l());
        c_2.a(parcel, 10, options.i());
        c_2.a(parcel, 11, options.j());
        c_2.a(parcel, 12, options.k());
        c_2.a(parcel, start);
    }
}
