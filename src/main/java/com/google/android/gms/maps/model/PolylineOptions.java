/*
 * Immutable polyline settings, stored unchanged with the points list kept by reference, and read
 * back by package-private getters a() through g() in constructor order. writeToParcel hands this
 * object and the parcel to i.a, without the flags.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A line through points, and how it is drawn.
 */
public final class PolylineOptions implements Parcelable {
    private final int versionCode;
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final float zIndex;
    private final boolean visible;
    private final boolean geodesic;

    public PolylineOptions(int versionCode, List<LatLng> points, float width, int color,
            float zIndex, boolean visible, boolean geodesic) {
        this.versionCode = versionCode;
        // The caller's list is not copied, so changing it later changes what b() returns.
        this.points = points;
        this.width = width;
        this.color = color;
        this.zIndex = zIndex;
        this.visible = visible;
        this.geodesic = geodesic;
    }

    int a() {
        return versionCode;
    }

    List<LatLng> b() {
        return points;
    }

    float c() {
        return width;
    }

    int d() {
        return color;
    }

    float e() {
        return zIndex;
    }

    boolean f() {
        return visible;
    }

    boolean g() {
        return geodesic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        i.a(this, parcel);
    }
}
