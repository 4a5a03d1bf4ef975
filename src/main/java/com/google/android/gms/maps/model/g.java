/*
 * Reads and writes MarkerOptions in the SafeParcel format across thirteen field ids: a version, a
 * nested LatLng, two strings, an IBinder, five floats and three booleans. createFromParcel
 * delegates to the private reader, which loops over tagged fields up to the object's end offset
 * and calls the thirteen-argument constructor. The static writer emits the same ids between
 * beginObjectHeader and finishObjectHeader. The reader dispatches each field by its id, so the
 * order of fields in the parcel does not matter.
 */
package com.google.android.gms.maps.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Creator for {@link MarkerOptions}.
 */
public final class g implements Parcelable.Creator<MarkerOptions> {
    public g() {
    }

    private static MarkerOptions a(Parcel parcel) {
        boolean field10 = false;
        // Unlike every other numeric default here, id 12 falls back to 0.5F. A parcel without id
        // 12 therefore builds options with 0.5 there, while an absent id 11 or 13 gives 0.
        float field12 = 0.5F;
        boolean field9 = false;
        float field11 = 0;
        boolean field8 = false;
        float field7 = 0;
        float field6 = 0;
        IBinder binder = null;
        // Both strings stay null when their ids are absent.
        String field4 = null;
        String field3 = null;
        LatLng latLng = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        float field13 = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    latLng = SafeParcelReader.createParcelable(parcel, header, LatLng.a);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.readFloat(parcel, header);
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
                case 10:
                    field10 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    field11 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 12:
                    field12 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 13:
                    field13 = SafeParcelReader.readFloat(parcel, header);
                    break;
                default:
                    // Skipping unknown ids by their size lets a parcel with extra fields still
                    // parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Equality with end proves the last field stayed inside the declared size; a longer read
        // raises an exception with end in the message.
        if (parcel.dataPosition() == end) {
            return new MarkerOptions(versionCode, latLng, field3, field4, binder, field6, field7, field8, field9, field10, field11, field12, field13);
        } else {
            throw new com.google.android.gms.common.internal.safeparcel.b(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
    }

    static void a(MarkerOptions options, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, options.a());
        // The nested LatLng takes flags. With false, a null LatLng is left out, so the reader's
        // latLng stays null.
        SafeParcelWriter.writeParcelable(parcel, 2, options.c(), flags, false);
        // With false, null strings are omitted rather than written as null markers, and the
        // reader's null defaults cover them.
        SafeParcelWriter.writeString(parcel, 3, options.d(), false);
        SafeParcelWriter.writeString(parcel, 4, options.e(), false);
        // Id 5 is read back by readIBinder into the constructor's fifth argument.
        SafeParcelWriter.a(parcel, 5, options.b());
        SafeParcelWriter.writeFloat(parcel, 6, options.f());
        SafeParcelWriter.writeFloat(parcel, 7, options.g());
        SafeParcelWriter.writeBoolean(parcel, 8, options.h());
        SafeParcelWriter.writeBoolean(parcel, 9, options.i());
        SafeParcelWriter.writeBoolean(parcel, 10, options.j());
        SafeParcelWriter.writeFloat(parcel, 11, options.k());
        SafeParcelWriter.writeFloat(parcel, 12, options.l());
        SafeParcelWriter.writeFloat(parcel, 13, options.m());
        SafeParcelWriter.finishObjectHeader(parcel, start);
        return;
    }

    private static MarkerOptions[] a(int size) {
        return new MarkerOptions[size];
    }

    @Override
    public final MarkerOptions createFromParcel(Parcel parcel) {
        return g.a(parcel);
    }

    @Override
    public final MarkerOptions[] newArray(int size) {
        return g.a(size);
    }
}
