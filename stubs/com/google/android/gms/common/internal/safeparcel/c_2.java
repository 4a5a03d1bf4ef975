/*
 * Stand-in for the older, obfuscated name of the Google Play services SafeParcel writer, which no
 * registry serves; it hands on to SafeParcelWriter.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class c_2 {
  private c_2() {
  }

  public static int a(Parcel parcel) {
    return SafeParcelWriter.beginObjectHeader(parcel);
  }

  public static void a(Parcel parcel, int start) {
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  public static void a(Parcel parcel, int id, int value) {
    SafeParcelWriter.writeInt(parcel, id, value);
  }

  public static void a(Parcel parcel, int id, float value) {
    SafeParcelWriter.writeFloat(parcel, id, value);
  }

  public static void a(Parcel parcel, int id, double value) {
    SafeParcelWriter.writeDouble(parcel, id, value);
  }

  public static void a(Parcel parcel, int id, boolean value) {
    SafeParcelWriter.writeBoolean(parcel, id, value);
  }

  public static void a(Parcel parcel, int id, IBinder binder) {
    SafeParcelWriter.a(parcel, id, binder);
  }

  public static void a(Parcel parcel, int id, byte[] bytes) {
    SafeParcelWriter.a(parcel, id, bytes);
  }

  public static void a(Parcel parcel, int id, String value, boolean writeNull) {
    SafeParcelWriter.writeString(parcel, id, value, writeNull);
  }

  public static void a(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
    SafeParcelWriter.writeParcelable(parcel, id, value, flags, writeNull);
  }

  public static <T extends Parcelable> void a(
      Parcel parcel, int id, List<T> list, boolean writeNull) {
    SafeParcelWriter.writeTypedList(parcel, id, list, writeNull);
  }

  public static void b(Parcel parcel, int id, List list) {
    SafeParcelWriter.b(parcel, id, list);
  }
}
