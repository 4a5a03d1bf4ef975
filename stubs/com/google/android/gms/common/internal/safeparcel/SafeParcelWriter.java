/*
 * Stand-in for the writer of the Google Play services SafeParcel format, which no registry
 * serves; SafeParcelReader describes the format. A null value is left out, whatever writeNull
 * says, and the reader keeps its default for the field, which is null.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class SafeParcelWriter {
  private SafeParcelWriter() {
  }

  /**
   * Writes the object header with a length to be filled in, and returns where the object's
   * fields start.
   */
  public static int beginObjectHeader(Parcel parcel) {
    return beginVariable(parcel, SafeParcelReader.OBJECT_ID);
  }

  /**
   * Fills in the length of the object or field whose data began at start.
   */
  public static void finishObjectHeader(Parcel parcel, int start) {
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  private static int beginVariable(Parcel parcel, int id) {
    parcel.writeInt((SafeParcelReader.LONG_SIZE << 16) | id);
    parcel.writeInt(0);
    return parcel.dataPosition();
  }

  private static void writeHeader(Parcel parcel, int id, int size) {
    parcel.writeInt((size << 16) | id);
  }

  public static void writeInt(Parcel parcel, int id, int value) {
    writeHeader(parcel, id, 4);
    parcel.writeInt(value);
  }

  public static void writeFloat(Parcel parcel, int id, float value) {
    writeHeader(parcel, id, 4);
    parcel.writeFloat(value);
  }

  public static void writeDouble(Parcel parcel, int id, double value) {
    writeHeader(parcel, id, 8);
    parcel.writeDouble(value);
  }

  public static void writeBoolean(Parcel parcel, int id, boolean value) {
    writeInt(parcel, id, value ? 1 : 0);
  }

  public static void a(Parcel parcel, int id, IBinder binder) {
    if (binder != null) {
      int start = beginVariable(parcel, id);
      parcel.writeStrongBinder(binder);
      finishObjectHeader(parcel, start);
    }
  }

  public static void a(Parcel parcel, int id, byte[] bytes) {
    if (bytes != null) {
      int start = beginVariable(parcel, id);
      parcel.writeByteArray(bytes);
      finishObjectHeader(parcel, start);
    }
  }

  public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
    // When value is null and writeNull is true, Play services writes this field's header with a
    // size of zero, so the field still appears in the parcel; this stub writes nothing at all.
    if (value != null) {
      int start = beginVariable(parcel, id);
      parcel.writeString(value);
      finishObjectHeader(parcel, start);
    }
  }

  public static void writeParcelable(
      Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
    if (value != null) {
      int start = beginVariable(parcel, id);
      value.writeToParcel(parcel, flags);
      finishObjectHeader(parcel, start);
    }
  }

  public static <T extends Parcelable> void writeTypedList(
      Parcel parcel, int id, List<T> list, boolean writeNull) {
    if (list != null) {
      int start = beginVariable(parcel, id);
      parcel.writeTypedList(list);
      finishObjectHeader(parcel, start);
    }
  }

  /**
   * A list of any values Parcel can write, read back with SafeParcelReader.readList.
   */
  public static void b(Parcel parcel, int id, List list) {
    if (list != null) {
      int start = beginVariable(parcel, id);
      parcel.writeList(list);
      finishObjectHeader(parcel, start);
    }
  }
}
