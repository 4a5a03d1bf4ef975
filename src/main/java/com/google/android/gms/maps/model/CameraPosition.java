/*
 * Immutable camera position: the constructor stores target, zoom, tilt and bearing unchanged in
 * public final fields, and a() exposes the version code. writeToParcel passes this object, the
 * parcel and the flags to o.a.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where the map's camera points: the target, the zoom level, the tilt and the bearing in degrees.
 */
public final class CameraPosition implements Parcelable {
    private final int versionCode;
    /** Target. */
    public final LatLng b_3;
    /** Zoom. */
    public final float c;
    /** Tilt. */
    public final float d;
    /** Bearing. */
    public final float e;

    public CameraPosition(int versionCode, LatLng target, float zoom, float tilt, float bearing) {
        this.versionCode = versionCode;
        this.b_3 = target;
        this.c = zoom;
        this.d = tilt;
        this.e = bearing;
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
        o.a(this, parcel, flags);
    }
}
