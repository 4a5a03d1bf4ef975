/*
 * Reads and writes PolygonOptions in the SafeParcel format. Id 2 carries a typed list of LatLng,
 * id 3 a generic list read through a class loader, and ids 4 to 9 floats, ints and booleans.
 * createFromParcel calls an instance reader, which loops until the object's end offset and calls
 * the nine-argument constructor. The static writer emits ids 1 to 9.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/**
 * Creator for {@link PolygonOptions}.
 */
public final class h implements Parcelable.Creator<PolygonOptions> {
    public h() {
    }

    /**
     * The holes go out under id 3, which the reader takes with readList.
     */
    static void a(PolygonOptions options, Parcel parcel) {
        // Each id must match a reader case; otherwise the field is skipped as unknown on the way
        // back.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, options.a());
        // With false, a null LatLng list is left out, and the reader's points then stays null.
        SafeParcelWriter.writeTypedList(parcel, 2, options.c(), false);
        SafeParcelWriter.b(parcel, 3, options.b());
        SafeParcelWriter.writeFloat(parcel, 4, options.d());
        SafeParcelWriter.writeInt(parcel, 5, options.e());
        SafeParcelWriter.writeInt(parcel, 6, options.f());
        SafeParcelWriter.writeFloat(parcel, 7, options.g());
        SafeParcelWriter.writeBoolean(parcel, 8, options.h());
        SafeParcelWriter.writeBoolean(parcel, 9, options.i());
        SafeParcelWriter.finishObjectHeader(parcel, start);
        return;
    }

    private static PolygonOptions[] a(int size) {
        return new PolygonOptions[size];
    }

    @Override
    public final PolygonOptions createFromParcel(Parcel parcel) {
        // Calls the instance reader because it needs this object's class loader for id 3.
        return this.a(parcel);
    }

    @Override
    public final PolygonOptions[] newArray(int size) {
        return h.a(size);
    }

    /**
     * Non-static because readList is given this class's class loader, which resolves the classes
     * of id 3's elements.
     */
    private PolygonOptions a(Parcel parcel) {
        boolean field9 = false;
        float field7 = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList points = null;
        // Starts as an empty list that readList fills in place. An absent id 3 therefore yields an
        // empty list, unlike points, which stays null.
        ArrayList field3 = new ArrayList();
        boolean field8 = false;
        int field6 = 0;
        int field5 = 0;
        float field4 = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    points = SafeParcelReader.createTypedList(parcel, header, LatLng.a);
                    break;
                case 3:
                    // readList adds to field3 rather than replacing it, so a repeated id 3 appends
                    // its elements after the first.
                    SafeParcelReader.readList(parcel, header, field3, this.getClass().getClassLoader());
                    break;
                case 4:
                    field4 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Matching end means no field overran the declared size; otherwise the parcel is rejected.
        if (parcel.dataPosition() == end) {
            return new PolygonOptions(versionCode, points, field3, field4, field5, field6, field7, field8, field9);
        } else {
            throw new com.google.android.gms.common.internal.safeparcel.b(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
    }
}
