/*
 * Immutable marker settings. The constructor keeps all thirteen values unchanged, with the icon as
 * an IBinder reference, and the package-private getters a() through m() return them. writeToParcel
 * passes this object, the parcel and the flags to g.a.
 */
package com.google.android.gms.maps.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A marker at a position, with its title, snippet, icon, anchor and info window anchor.
 */
public final class MarkerOptions implements Parcelable {
    private final int versionCode;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final IBinder icon;
    /**
     * The anchor and info window anchor pairs are stored as passed, with no range check.
     */
    private final float anchorU;
    private final float anchorV;
    private final boolean draggable;
    private final boolean visible;
    private final boolean flat;
    private final float rotation;
    private final float infoWindowAnchorU;
    private final float infoWindowAnchorV;

    public MarkerOptions(int versionCode, LatLng position, String title, String snippet,
            IBinder icon, float anchorU, float anchorV, boolean draggable, boolean visible,
            boolean flat, float rotation, float infoWindowAnchorU, float infoWindowAnchorV) {
        this.versionCode = versionCode;
        this.position = position;
        this.title = title;
        this.snippet = snippet;
        this.icon = icon;
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        this.draggable = draggable;
        this.visible = visible;
        this.flat = flat;
        this.rotation = rotation;
        this.infoWindowAnchorU = infoWindowAnchorU;
        this.infoWindowAnchorV = infoWindowAnchorV;
    }

    int a() {
        return versionCode;
    }

    /**
     * Getter letters follow neither field nor constructor order: b() returns the icon and c() the
     * position, although position is passed first.
     */
    IBinder b() {
        return icon;
    }

    LatLng c() {
        return position;
    }

    /**
     * title and snippet are returned exactly as stored, including null.
     */
    String d() {
        return title;
    }

    String e() {
        return snippet;
    }

    float f() {
        return anchorU;
    }

    float g() {
        return anchorV;
    }

    boolean h() {
        return draggable;
    }

    boolean i() {
        return visible;
    }

    boolean j() {
        return flat;
    }

    float k() {
        return rotation;
    }

    float l() {
        return infoWindowAnchorU;
    }

    float m() {
        return infoWindowAnchorV;
    }

    @Override
    public int describeContents() {
        // No file descriptors are reported among the parcel contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        g.a(this, parcel, flags);
    }
}
