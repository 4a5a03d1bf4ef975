/*
 * Writes TileOverlayOptions into a Parcel as four numbered fields and rebuilds one from such a
 * Parcel. createFromParcel reads fields up to end: a missing id keeps its default (0, null, false
 * or 0.0F), and a repeated id overwrites the earlier value.
 */
package com.google.android.gms.maps.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c_2;

public final class l implements Parcelable.Creator<TileOverlayOptions> {
    static void a(TileOverlayOptions options, Parcel parcel) {
        // The value returned here is handed to the closing c_2 call, so every field write must sit
        // between the two calls.
        int start = c_2.a(parcel);
        c_2.a(parcel, 1, options.a());
        c_2.a(parcel, 2, options.b());
        // Id 3 carries d() and id 4 carries c(); createFromParcel reads id 3 as a boolean and id 4
        // as a float, so this order must match.
        c_2.a(parcel, 3, options.d());
        c_2.a(parcel, 4, options.c());
        c_2.a(parcel, start);
    }

    @Override
    public final TileOverlayOptions createFromParcel(Parcel parcel)
    {
        int end = a_2.b(parcel);
        int versionCode = 0;
        IBinder binder = null;
        boolean booleanValue = false;
        float floatValue = 0.0F;
        while (parcel.dataPosition() < end)
        {
            int header = a_2.a(parcel);
            switch (a_2.a(header))
            {
            default:
                // Unknown field ids are skipped
                a_2.a(parcel, header);
                break;
            case 1:
                versionCode = a_2.e(parcel, header);
                break;
            case 2:
                binder = a_2.l(parcel, header);
                break;
            case 3:
                booleanValue = a_2.b(parcel, header);
                break;
            case 4:
                floatValue = a_2.h(parcel, header);
            }
        }
        // The loop stops once the position reaches end, so inequality means the last field ran
        // past it, for example to 44 when end is 40, and the read fails with b.
        if (parcel.dataPosition() != end) {
            throw new b("Overread allowed size end=" + end, parcel);
        }
        return new TileOverlayOptions(versionCode, binder, booleanValue, floatValue);
    }

    public final TileOverlayOptions[] newArray(int size)
    {
        return new TileOverlayOptions[size];
    }
}
