/*
 * Holds a tile provider binder, visibility and z-index, set once by the constructor and read
 * through package-private getters. writeToParcel hands this object and the parcel to l.a.
 */
package com.google.android.gms.maps.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An overlay of tiles drawn by a tile provider, which is reached through its binder.
 */
public final class TileOverlayOptions implements Parcelable {
    /** The tile provider's delegate, read by the tile provider wrapper k. */
    com.google.android.gms.maps.model.a.a_2 c;

    private final int versionCode;
    private final IBinder tileProvider;
    private final boolean visible;
    private final float zIndex;

    public TileOverlayOptions(int versionCode, IBinder tileProvider, boolean visible,
            float zIndex) {
        this.versionCode = versionCode;
        this.tileProvider = tileProvider;
        this.visible = visible;
        this.zIndex = zIndex;
    }

    int a() {
        return versionCode;
    }

    IBinder b() {
        return tileProvider;
    }

    /**
     * The method c() returns zIndex and is separate from the field c, which the constructor leaves
     * null.
     */
    float c() {
        return zIndex;
    }

    boolean d() {
        return visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        l.a(this, parcel);
    }
}
