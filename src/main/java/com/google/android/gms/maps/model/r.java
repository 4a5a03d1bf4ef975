package com.google.android.gms.maps.model;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.c_2;

public final class r {
    static void a(LatLngBounds bounds, Parcel parcel, int flags) {
        int start = c_2.a(parcel);
        c_2.a(parcel, 1, bounds.a());
        c_2.a(parcel, 2, bounds.b_3, flags, false);
        c_2.a(parcel, 3, bounds.c, flags, false);
        c_2.a(parcel, start);
    }
}
