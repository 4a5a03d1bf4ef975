/*
 * Immutable ground overlay settings. The constructor stores every value unchanged, and the
 * location-with-size and bounds placements are kept side by side, with no choice between them made
 * in this class. The package-private getters a() through l() read the values back. writeToParcel
 * passes this object, the parcel and the flags to d.a.
 */
package com.google.android.gms.maps.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image laid on the map, either at a location with a width and height in meters or over
 * bounds.
 */
public final class GroundOverlayOptions implements Parcelable {
    private final int versionCode;
    /**
     * The image travels as an IBinder reference, not as pixels.
     */
    private final IBinder image;
    private final LatLng location;
    private final float width;
    private final float height;
    private final LatLngBounds bounds;
    private final float bearing;
    private final float zIndex;
    private final boolean visible;
    private final float transparency;
    private final float anchorU;
    private final float anchorV;

    public GroundOverlayOptions(int versionCode, IBinder image, LatLng location, float width,
            float height, LatLngBounds bounds, float bearing, float zIndex, boolean visible,
            float transparency, float anchorU, float anchorV) {
        this.versionCode = versionCode;
        this.image = image;
        this.location = location;
        this.width = width;
        this.height = height;
        this.bounds = bounds;
        this.bearing = bearing;
        this.zIndex = zIndex;
        this.visible = visible;
        this.transparency = transparency;
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    /**
     * Getter letters do not follow field order: a() returns the image and b() the version code,
     * and l() returns visible although transparency comes after it in the fields.
     */
    IBinder a() {
        return image;
    }

    int b() {
        return versionCode;
    }

    LatLng c() {
        return location;
    }

    float d() {
        return width;
    }

    float e() {
        return height;
    }

    LatLngBounds f() {
        return bounds;
    }

    float g() {
        return bearing;
    }

    float h() {
        return zIndex;
    }

    float i() {
        return transparency;
    }

    float j() {
        return anchorU;
    }

    float k() {
        return anchorV;
    }

    boolean l() {
        return visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        d.a(this, parcel, flags);
    }
}
