/*
 * Immutable tile value with public final width, height and data fields; writeToParcel hands this
 * object and the parcel to j.a.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image of one map tile, in an encoded format, with its size in pixels.
 */
public final class Tile implements Parcelable {
    private final int versionCode;
    /** Width. */
    public final int b_3;
    /** Height. */
    public final int c;
    public final byte[] d;

    /**
     * A tile with no image, of size -1 by -1.
     */
    public Tile() {
        // The empty tile uses version code 1.
        this(1, -1, -1, null);
    }

    public Tile(int versionCode, int width, int height, byte[] data) {
        this.versionCode = versionCode;
        this.b_3 = width;
        this.c = height;
        // The data array is kept by reference, so later changes by the caller show through d.
        this.d = data;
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
        j.a(this, parcel);
    }
}
