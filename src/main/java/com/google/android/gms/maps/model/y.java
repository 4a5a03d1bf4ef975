/*
 * Writes a VisibleRegion with the same six-field layout as the static a in n: a() at id 1, then
 * b_3, c, d, e and f at ids 2 to 6, each passed the caller's flags.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.c_2;

public final class y {
    static void a(VisibleRegion region, Parcel parcel, int flags) {
        int start = c_2.a(parcel);
        c_2.a(parcel, 1, region.a());
        c_2.a(parcel, 2, region.b_3, flags, false);
        c_2.a(parcel, 3, region.c, flags, false);
        c_2.a(parcel, 4, region.d, flags, false);
        c_2.a(parcel, 5, region.e, flags, false);
        c_2.a(parcel, 6, region.f, flags, false);
        c_2.a(parcel, start);
    }
}
