/*
 * Writes a CameraPosition into a Parcel as ids 1 to 5; only id 2, field b_3, is written with the
 * caller's flags.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.c_2;

public final class o {
    static void a(CameraPosition position, Parcel parcel, int flags) {
        int start = c_2.a(parcel);
        c_2.a(parcel, 1, position.a());
        c_2.a(parcel, 2, position.b_3, flags, false);
        c_2.a(parcel, 3, position.c);
        c_2.a(parcel, 4, position.d);
        c_2.a(parcel, 5, position.e);
        c_2.a(parcel, start);
    }
}
