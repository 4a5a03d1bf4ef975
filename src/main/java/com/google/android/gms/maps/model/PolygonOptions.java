/*
 * Immutable polygon settings. The constructor keeps the points and holes lists by reference, so
 * later changes to those lists show through the getters. writeToParcel hands this object and the
 * parcel, without the flags, to h.a.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A filled polygon: its outline, the holes cut out of it, and how it is drawn.
 */
public final class PolygonOptions implements Parcelable {
    private final int versionCode;
    private final List<LatLng> points;
    /**
     * holes is a raw List, so its element type is not checked here.
     */
    private final List holes;
    private final float strokeWidth;
    private final int strokeColor;
    private final int fillColor;
    private final float zIndex;
    private final boolean visible;
    private final boolean geodesic;

    /**
     * Nothing is validated, so an empty or null point list is stored as is.
     */
    public PolygonOptions(int versionCode, List<LatLng> points, List holes, float strokeWidth,
            int strokeColor, int fillColor, float zIndex, boolean visible, boolean geodesic) {
        this.versionCode = versionCode;
        this.points = points;
        this.holes = holes;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.zIndex = zIndex;
        this.visible = visible;
        this.geodesic = geodesic;
    }

    int a() {
        return versionCode;
    }

    /**
     * b() returns holes and c() the outline points, the reverse of their constructor order.
     */
    List b() {
        return holes;
    }

    List<LatLng> c() {
        return points;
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

    boolean i() {
        return geodesic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        h.a(this, parcel);
    }
}
