/*
 * Immutable coordinate pair stored as given, with no clamping or wrapping of latitude or
 * longitude. writeToParcel hands this object and the parcel to f.a, without the flags.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point on the earth, in degrees.
 */
public final class LatLng implements Parcelable {
    /**
     * Static field named a beside the instance method a(); Java keeps field and method names in
     * separate namespaces.
     */
    public static final f a = new f();

    private final int versionCode;
    /** Latitude. */
    public final double b_3;
    /** Longitude. */
    public final double c;

    public LatLng(int versionCode, double latitude, double longitude) {
        this.versionCode = versionCode;
        this.b_3 = latitude;
        this.c = longitude;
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
        f.a(this, parcel);
    }
}
