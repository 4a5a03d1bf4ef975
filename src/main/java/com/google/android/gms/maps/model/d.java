/*
 * Reads and writes GroundOverlayOptions in the SafeParcel field format inside an Android Parcel.
 * createFromParcel passes the parcel to the private reader, which walks tagged fields up to the
 * object's end offset and feeds twelve values to the constructor. The static writer emits ids 1 to
 * 12 between beginObjectHeader and finishObjectHeader. Reader and writer share no state and agree
 * only through these ids.
 */
package com.google.android.gms.maps.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Creator for {@link GroundOverlayOptions}.
 */
public final class d implements Parcelable.Creator<GroundOverlayOptions> {
    public d() {
    }

    /**
     * Each local holds one field id's value and keeps its zero, false or null default when that id
     * is absent. A parcel carrying only id 1 therefore gives a null binder, LatLng and bounds, and
     * all floats 0.
     */
    private static GroundOverlayOptions a(Parcel parcel) {
        boolean field9 = false;
        LatLngBounds bounds = null;
        float field12 = 0;
        // Returns the position where this object's fields end; the loop stops there so any data
        // after this object in the parcel is left unread.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        float field11 = 0;
        float field10 = 0;
        float field8 = 0;
        float field7 = 0;
        float field5 = 0;
        float field4 = 0;
        LatLng latLng = null;
        IBinder binder = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    latLng = SafeParcelReader.createParcelable(parcel, header, LatLng.a);
                    break;
                case 4:
                    field4 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 6:
                    bounds = SafeParcelReader.createParcelable(parcel, header, LatLngBounds.a);
                    break;
                case 7:
                    field7 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    field10 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 11:
                    field11 = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 12:
                    field12 = SafeParcelReader.readFloat(parcel, header);
                    break;
                default:
                    // Unknown ids, such as one added by a newer writer, are passed over by their
                    // encoded size instead of failing.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Ending beyond end means a field's data ran past the object's declared size, so the
        // parcel is rejected rather than built from bytes that are not its own.
        if (parcel.dataPosition() == end) {
            return new GroundOverlayOptions(versionCode, binder, latLng, field4, field5, bounds, field7, field8, field9, field10, field11, field12);
        } else {
            throw new com.google.android.gms.common.internal.safeparcel.b(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
    }

    /**
     * Ids must match the reader's cases, and flags pass on to the nested LatLng and LatLngBounds.
     * Because writeParcelable's last argument is false, a null value is left out and the reader
     * keeps null.
     */
    static void a(GroundOverlayOptions options, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, options.b());
        SafeParcelWriter.a(parcel, 2, options.a());
        SafeParcelWriter.writeParcelable(parcel, 3, options.c(), flags, false);
        SafeParcelWriter.writeFloat(parcel, 4, options.d());
        SafeParcelWriter.writeFloat(parcel, 5, options.e());
        SafeParcelWriter.writeParcelable(parcel, 6, options.f(), flags, false);
        SafeParcelWriter.writeFloat(parcel, 7, options.g());
        SafeParcelWriter.writeFloat(parcel, 8, options.h());
        SafeParcelWriter.writeBoolean(parcel, 9, options.l());
        SafeParcelWriter.writeFloat(parcel, 10, options.i());
        SafeParcelWriter.writeFloat(parcel, 11, options.j());
        SafeParcelWriter.writeFloat(parcel, 12, options.k());
        SafeParcelWriter.finishObjectHeader(parcel, start);
        return;
    }

    private static GroundOverlayOptions[] a(int size) {
        return new GroundOverlayOptions[size];
    }

    @Override
    public final GroundOverlayOptions createFromParcel(Parcel parcel) {
        return d.a(parcel);
    }

    @Override
    public final GroundOverlayOptions[] newArray(int size) {
        return d.a(size);
    }
}
