/*
 * Reads and writes LatLngBounds in the SafeParcel format. The private reader collects a version
 * int and two LatLng values under ids 1 to 3 until the object's end offset, and the static writer
 * emits the same three ids. Both sides agree only through those ids.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Creator for {@link LatLngBounds}.
 */
public final class e implements Parcelable.Creator<LatLngBounds> {
    public e() {
    }

    /**
     * Either LatLng stays null when its id is absent, and the constructor receives that null. A
     * repeated id overwrites the earlier value, because the last read wins.
     */
    private static LatLngBounds a(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        LatLng field2 = null;
        int versionCode = 0;
        LatLng field3 = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.createParcelable(parcel, header, LatLng.a);
                    break;
                case 3:
                    field3 = SafeParcelReader.createParcelable(parcel, header, LatLng.a);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // A position past end means a field overran the object's declared size, which raises an
        // exception instead of returning partial bounds.
        if (parcel.dataPosition() == end) {
            return new LatLngBounds(versionCode, field2, field3);
        } else {
            throw new com.google.android.gms.common.internal.safeparcel.b(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
    }

    static void a(LatLngBounds bounds, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, bounds.a());
        // The reader passes id 2 and then id 3 to the constructor in that order, so swapping these
        // ids here would swap the two LatLng values on the way back.
        SafeParcelWriter.writeParcelable(parcel, 2, bounds.b_3, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, bounds.c, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        return;
    }

    private static LatLngBounds[] a(int size) {
        return new LatLngBounds[size];
    }

    @Override
    public final LatLngBounds createFromParcel(Parcel parcel) {
        return e.a(parcel);
    }

    @Override
    public final LatLngBounds[] newArray(int size) {
        return e.a(size);
    }
}
