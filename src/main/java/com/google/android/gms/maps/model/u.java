/*
 * Writes a PolygonOptions into a Parcel as ids 1 to 9 and takes no flags parameter.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.c_2;

public final class u {
    static void a(PolygonOptions options, Parcel parcel) {
        int start = c_2.a(parcel);
        c_2.a(parcel, 1, options.a());
        c_2.a(parcel, 2, options.c(), false);
        // Id 3 alone goes through c_2.b rather than c_2.a, and it takes b() while id 2 took c().
        c_2.b(parcel, 3, options.b());
        c_2.a(parcel, 4, options.d());
        c_2.a(parcel, 5, options.e());
        c_2.a(parcel, 6, options.f());
        c_2.a(parcel, 7, options.g());
        c_2.a(parcel, 8, options.h());
        c_2.a(parcel, 9, options.i());
        c_2.a(parcel, start);
    }
}
