/*
 * Reads and writes LatLng as a SafeParcel object holding a version int and two doubles under ids 2
 * and 3. The private reader loops over tagged fields until the end offset and calls the
 * three-argument constructor. The static writer takes no flags, since it writes only primitives.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Creator for {@link LatLng}.
 */
public final class f implements Parcelable.Creator<LatLng> {
    public f() {
    }

    /**
     * Missing ids leave 0 in place, so a parcel with only id 1 yields a LatLng built from 0.0 and
     * 0.0.
     */
    private static LatLng a(Parcel parcel) {
        double longitude = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        double latitude = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    latitude = SafeParcelReader.readDouble(parcel, header);
                    break;
                case 3:
                    longitude = SafeParcelReader.readDouble(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Stopping exactly at end confirms every field was consumed within the declared size;
        // overreading throws.
        if (parcel.dataPosition() == end) {
            return new LatLng(versionCode, latitude, longitude);
        } else {
            throw new com.google.android.gms.common.internal.safeparcel.b(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
    }

    static void a(LatLng latLng, Parcel parcel) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, latLng.a());
        // b_3 goes out as id 2, which the reader passes as the constructor's second argument, and
        // c as id 3, which it passes third.
        SafeParcelWriter.writeDouble(parcel, 2, latLng.b_3);
        SafeParcelWriter.writeDouble(parcel, 3, latLng.c);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        return;
    }

    private static LatLng[] a(int size) {
        return new LatLng[size];
    }

    @Override
    public final LatLng createFromParcel(Parcel parcel) {
        return f.a(parcel);
    }

    @Override
    public final LatLng[] newArray(int size) {
        return f.a(size);
    }
}
