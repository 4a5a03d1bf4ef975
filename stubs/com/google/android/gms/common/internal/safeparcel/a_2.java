/*
 * Stand-in for the older, obfuscated name of the Google Play services SafeParcel reader, which no
 * registry serves; it hands on to SafeParcelReader.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class a_2 {
  private a_2() {
  }

  public static int b(Parcel parcel) {
    return SafeParcelReader.validateObjectHeader(parcel);
  }

  public static int a(Parcel parcel) {
    return SafeParcelReader.readHeader(parcel);
  }

  public static int a(int header) {
    return SafeParcelReader.getFieldId(header);
  }

  public static void a(Parcel parcel, int header) {
    SafeParcelReader.skipUnknownField(parcel, header);
  }

  public static int e(Parcel parcel, int header) {
    return SafeParcelReader.readInt(parcel, header);
  }

  public static IBinder l(Parcel parcel, int header) {
    return SafeParcelReader.readIBinder(parcel, header);
  }

  public static boolean b(Parcel parcel, int header) {
    return SafeParcelReader.readBoolean(parcel, header);
  }

  public static float h(Parcel parcel, int header) {
    return SafeParcelReader.readFloat(parcel, header);
  }

  public static <T extends Parcelable> T a(
      Parcel parcel, int header, Parcelable.Creator<T> creator) {
    return SafeParcelReader.createParcelable(parcel, header, creator);
  }
}
