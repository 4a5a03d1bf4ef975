/*
 * Reads and writes PolylineOptions in the SafeParcel format: a version, a typed list of LatLng
 * under id 2, then a float, an int, a float and two booleans under ids 3 to 7. The private reader
 * loops over tagged fields until the object's end offset and builds the options with a
 * seven-argument constructor. The static writer emits the same ids in order.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/**
 * Creator for {@link PolylineOptions}.
 */
public final class i implements Parcelable.Creator<PolylineOptions> {
    public i() {
    }

    /**
     * Absent ids keep their defaults: points stays null rather than becoming an empty list,
     * numbers stay 0 and booleans stay false.
     */
    private static PolylineOptions a(Parcel parcel) {
        float field5 = 0;
        boolean field7 = false;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList points = null;
        boolean field6 = false;
        int field4 = 0;
        float field3 = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // A repeated id 2 replaces the earlier list, since each read creates a new
                    // one.
                    points = SafeParcelReader.createTypedList(parcel, header, LatLng.a);
                    break;
                case 3:
                    field3 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their size, which keeps the reader in step with
                    // the headers that follow.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Stopping exactly at end is required; a field that read past it throws an exception with
        // end in the message.
        if (parcel.dataPosition() == end) {
            return new PolylineOptions(versionCode, points, field3, field4, field5, field6, field7);
        } else {
            throw new com.google.android.gms.common.internal.safeparcel.b(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
    }

    static void a(PolylineOptions options, Parcel parcel) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, options.a());
        // With false, a null list is left out and the reader's points stays null.
        SafeParcelWriter.writeTypedList(parcel, 2, options.b(), false);
        SafeParcelWriter.writeFloat(parcel, 3, options.c());
        SafeParcelWriter.writeInt(parcel, 4, options.d());
        SafeParcelWriter.writeFloat(parcel, 5, options.e());
        SafeParcelWriter.writeBoolean(parcel, 6, options.f());
        SafeParcelWriter.writeBoolean(parcel, 7, options.g());
        SafeParcelWriter.finishObjectHeader(parcel, start);
        return;
    }

    private static PolylineOptions[] a(int size) {
        return new PolylineOptions[size];
    }

    @Override
    public final PolylineOptions createFromParcel(Parcel parcel) {
        return i.a(parcel);
    }

    @Override
    public final PolylineOptions[] newArray(int size) {
        return i.a(size);
    }
}
