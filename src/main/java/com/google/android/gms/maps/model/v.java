/*
 * Writes a PolylineOptions into a Parcel as ids 1 to 7 with no flags; id 2, from b(), uses the
 * overload with an extra false argument, and the rest are written directly.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.c_2;

public final class v {
    static void a(PolylineOptions options, Parcel parcel) {
        int start = c_2.a(parcel);
        c_2.a(parcel, 1, options.a());
        c_2.a(parcel, 2, options.b(), false);
        c_2.a(parcel, 3, options.c());
        c_2.a(parcel, 4, options.d());
        c_2.a(parcel, 5, options.e());
        c_2.a(parcel, 6, options.f());
        c_2.a(parcel, 7, options.g());
        c_2.a(parcel, start);
    }
}
