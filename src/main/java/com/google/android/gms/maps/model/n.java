/*
 * Writes a VisibleRegion into a Parcel as six numbered fields and rebuilds one from such a Parcel.
 * Ids 2 to 6 hold nested values: four LatLng read with the LatLng.a creator and one LatLngBounds
 * read with LatLngBounds.a. An id absent from the Parcel leaves that constructor argument null, or
 * 0 for versionCode.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c_2;

public final class n implements Parcelable.Creator<VisibleRegion> {
    /**
     * Writes fields b_3, c, d, e and f as ids 2 to 6, passing the caller's flags to each; the
     * reader maps the same ids to latLng1 through latLng4 and bounds.
     */
    static void a(VisibleRegion region, Parcel parcel, int flags) {
        int start = c_2.a(parcel);
        c_2.a(parcel, 1, region.a());
        c_2.a(parcel, 2, region.b_3, flags, false);
        c_2.a(parcel, 3, region.c, flags, false);
        c_2.a(parcel, 4, region.d, flags, false);
        c_2.a(parcel, 5, region.e, flags, false);
        c_2.a(parcel, 6, region.f, flags, false);
        c_2.a(parcel, start);
    }

    @Override
    public final VisibleRegion createFromParcel(Parcel parcel)
    {
        int end = a_2.b(parcel);
        int versionCode = 0;
        LatLng latLng1 = null;
        LatLng latLng2 = null;
        LatLng latLng3 = null;
        LatLng latLng4 = null;
        LatLngBounds bounds = null;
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
                latLng1 = a_2.a(parcel, header, LatLng.a);
                break;
            case 3:
                latLng2 = a_2.a(parcel, header, LatLng.a);
                break;
            case 4:
                latLng3 = a_2.a(parcel, header, LatLng.a);
                break;
            case 5:
                latLng4 = a_2.a(parcel, header, LatLng.a);
                break;
            case 6:
                bounds = a_2.a(parcel, header, LatLngBounds.a);
            }
        }
        // The loop exits only once the position is at or past end, so inequality here means the
        // last field ran past end, and the read throws b instead of returning a partial region.
        if (parcel.dataPosition() != end) {
            throw new b("Overread allowed size end=" + end, parcel);
        }
        return new VisibleRegion(versionCode, latLng1, latLng2, latLng3, latLng4, bounds);
    }

    public final VisibleRegion[] newArray(int size)
    {
        return new VisibleRegion[size];
    }
}
