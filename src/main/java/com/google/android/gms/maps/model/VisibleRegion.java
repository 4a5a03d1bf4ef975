/*
 * Immutable snapshot of the on-screen region: four corner points and their bounds, stored
 * unchanged in public final fields, with no check that the bounds contain the corners.
 * writeToParcel passes this object, the parcel and the flags to n.a.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The four corners of the part of the map on screen, and the bounds that hold them.
 */
public final class VisibleRegion implements Parcelable {
    private final int versionCode;
    /** Near left corner. */
    public final LatLng b_3;
    /** Near right corner. */
    public final LatLng c;
    /** Far left corner. */
    public final LatLng d;
    /** Far right corner. */
    public final LatLng e;
    /**
     * Holds the LatLngBounds passed to the constructor as bounds.
     */
    public final LatLngBounds f;

    public VisibleRegion(int versionCode, LatLng nearLeft, LatLng nearRight, LatLng farLeft,
            LatLng farRight, LatLngBounds bounds) {
        this.versionCode = versionCode;
        this.b_3 = nearLeft;
        this.c = nearRight;
        this.d = farLeft;
        this.e = farRight;
        this.f = bounds;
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
        n.a(this, parcel, flags);
    }
}
