/*
 * Reads and writes Tile in the SafeParcel format: a version and two ints under ids 1 to 3, and a
 * byte array under id 4. The reader is public and static, so it can be called directly as well as
 * through createFromParcel.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Creator for {@link Tile}.
 */
public final class j implements Parcelable.Creator<Tile> {
    public j() {
    }

    public static Tile a(Parcel parcel) {
        int field3 = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // data stays null when id 4 is absent, so a tile parsed from a parcel with only ids 1 to 3
        // has no byte array.
        byte[] data = null;
        int field2 = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    data = SafeParcelReader.createByteArray(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Ending exactly at end confirms the ints and the byte array stayed inside the declared
        // size; any overrun throws.
        if (parcel.dataPosition() == end) {
            return new Tile(versionCode, field2, field3, data);
        } else {
            throw new com.google.android.gms.common.internal.safeparcel.b(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
    }

    /**
     * The tile data goes out under id 4, which the reader takes as a byte array.
     */
    static void a(Tile tile, Parcel parcel) {
        // Ids 2 and 3 carry b_3 and c, which the reader hands to the constructor as its second and
        // third arguments.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, tile.a());
        SafeParcelWriter.writeInt(parcel, 2, tile.b_3);
        SafeParcelWriter.writeInt(parcel, 3, tile.c);
        SafeParcelWriter.a(parcel, 4, tile.d);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        return;
    }

    private static Tile[] a(int size) {
        return new Tile[size];
    }

    @Override
    public final Tile createFromParcel(Parcel parcel) {
        return j.a(parcel);
    }

    @Override
    public final Tile[] newArray(int size) {
        return j.a(size);
    }
}
