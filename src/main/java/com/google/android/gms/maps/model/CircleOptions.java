/*
 * Immutable set of circle settings. The constructor stores every value unchanged, including the
 * version code, and the package-private getters a() through h() read them back in constructor
 * order. writeToParcel passes this object, the parcel and the flags to p.a.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A circle around a center, with its radius in meters, and how it is drawn.
 */
public final class CircleOptions implements Parcelable {
    private final int versionCode;
    private final LatLng center;
    private final double radius;
    private final float strokeWidth;
    private final int strokeColor;
    private final int fillColor;
    private final float zIndex;
    private final boolean visible;

    public CircleOptions(int versionCode, LatLng center, double radius, float strokeWidth,
            int strokeColor, int fillColor, float zIndex, boolean visible) {
        this.versionCode = versionCode;
        this.center = center;
        // No range check is made, so a negative radius or a null center is kept as given.
        this.radius = radius;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.zIndex = zIndex;
        this.visible = visible;
    }

    int a() {
        return versionCode;
    }

    LatLng b() {
        return center;
    }

    double c() {
        return radius;
    }

    float d() {
        return strokeWidth;
    }

    int e() {
        return strokeColor;
    }

    int f() {
        return fillColor;
    }

    float g() {
        return zIndex;
    }

    boolean h() {
        return visible;
    }

    @Override
    public int describeContents() {
        // Zero: the Parcelable contents bitmask reports no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        p.a(this, parcel, flags);
    }
}
