/*
 * Writes a LatLng into a Parcel as ids 1 to 3: a(), then fields b_3 and c, inside one block opened
 * and closed by c_2 calls.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.c_2;

public final class s {
    static void a(LatLng latLng, Parcel parcel) {
        int start = c_2.a(parcel);
        c_2.a(parcel, 1, latLng.a());
        c_2.a(parcel, 2, latLng.b_3);
        c_2.a(parcel, 3, latLng.c);
        c_2.a(parcel, start);
    }
}
