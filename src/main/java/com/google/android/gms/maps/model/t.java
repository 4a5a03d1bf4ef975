/*
 * Writes a MarkerOptions into a Parcel as ids 1 to 9; id 2, from c(), gets the caller's flags, and
 * ids 3 and 4 use an overload taking only false.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.c_2;

public final class t {
    static void a(MarkerOptions options, Parcel parcel, int flags) {
        int start = c_2.a(parcel);
        c_2.a(parcel, 1, options.a());
        c_2.a(parcel, 2, options.c(), flags, false);
        c_2.a(parcel, 3, options.d(), false);
        c_2.a(parcel, 4, options.e(), false);
        // Id 5 takes b(), placed after d() and e() rather than in getter order.
        c_2.a(parcel, 5, options.b());
        c_2.a(parcel, 6, options.f());
        c_2.a(parcel, 7, options.g());
        c_2.a(parcel, 8, options.h());
        c_2.a(parcel, 9, options.i());
        c_2.a(parcel, start);
    }
}
