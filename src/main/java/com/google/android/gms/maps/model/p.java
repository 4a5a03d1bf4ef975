/*
 * Writes a CircleOptions into a Parcel as ids 1 to 8 in getter order; only id 2, from b(), is
 * written with the caller's flags, and the value from the first c_2 call closes the block.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.c_2;

public final class p {
    static void a(CircleOptions options, Parcel parcel, int flags) {
        int start = c_2.a(parcel);
        c_2.a(parcel, 1, options.a());
        c_2.a(parcel, 2, options.b(), flags, false);
        c_2.a(parcel, 3, options.c());
        c_2.a(parcel, 4, options.d());
        c_2.a(parcel, 5, options.e());
        c_2.a(parcel, 6, options.f());
        c_2.a(parcel, 7, options.g());
        c_2.a(parcel, 8, options.h());
        c_2.a(parcel, start);
    }
}
