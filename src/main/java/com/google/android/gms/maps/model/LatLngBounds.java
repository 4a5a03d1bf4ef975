/*
 * Immutable pair of corners stored as given; the constructor does not check that southwest really
 * lies south-west of northeast. writeToParcel passes this object, the parcel and the flags to e.a.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The rectangle between a south-west and a north-east corner.
 */
public final class LatLngBounds implements Parcelable {
    /**
     * Shared static instance of e, the class whose static a is called by writeToParcel.
     */
    public static final e a = new e();

    private final int versionCode;
    /** South-west corner. */
    public final LatLng b_3;
    /** North-east corner. */
    public final LatLng c;

    public LatLngBounds(int versionCode, LatLng southwest, LatLng northeast) {
        this.versionCode = versionCode;
        this.b_3 = southwest;
        this.c = northeast;
    }

    int a() {
        return versionCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        e.a(this, parcel, flags);
    }
}
