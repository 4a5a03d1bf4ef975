/*
 * Stand-in for the reader of the Google Play services SafeParcel format, which no registry
 * serves. An object is a header, (0xFFFF << 16) | 0x4F45, then its length in bytes, then its
 * fields. Each field is a header, (size << 16) | id, where a size of 0xFFFF means the real size
 * follows as an int; then its value, in Parcel's own encoding.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class SafeParcelReader {
  static final int OBJECT_ID = 0x4F45;
  static final int LONG_SIZE = 0xFFFF;

  private SafeParcelReader() {
  }

  /**
   * Reads the object header and returns the position where the object ends.
   */
  public static int validateObjectHeader(Parcel parcel) {
    int header = readHeader(parcel);
    int size = readSize(parcel, header);
    int start = parcel.dataPosition();
    if (getFieldId(header) != OBJECT_ID) {
      throw new b("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
    }
    int end = start + size;
    if (end < start || end > parcel.dataSize()) {
      throw new b("Size read is invalid start=" + start + " end=" + end, parcel);
    }
    return end;
  }

  public static int readHeader(Parcel parcel) {
    return parcel.readInt();
  }

  public static int getFieldId(int header) {
    return header & 0xFFFF;
  }

  static int readSize(Parcel parcel, int header) {
    int size = header >>> 16;
    return size == LONG_SIZE ? parcel.readInt() : size;
  }

  public static void skipUnknownField(Parcel parcel, int header) {
    int size = readSize(parcel, header);
    parcel.setDataPosition(parcel.dataPosition() + size);
  }

  /**
   * Play services' reader throws when an int field's size is not 4, but this one reads on whatever
   * the size. readFloat and readDouble skip the same check.
   */
  public static int readInt(Parcel parcel, int header) {
    readSize(parcel, header);
    return parcel.readInt();
  }

  public static float readFloat(Parcel parcel, int header) {
    readSize(parcel, header);
    return parcel.readFloat();
  }

  public static double readDouble(Parcel parcel, int header) {
    readSize(parcel, header);
    return parcel.readDouble();
  }

  public static boolean readBoolean(Parcel parcel, int header) {
    return readInt(parcel, header) != 0;
  }

  public static IBinder readIBinder(Parcel parcel, int header) {
    int size = readSize(parcel, header);
    int start = parcel.dataPosition();
    IBinder binder = parcel.readStrongBinder();
    parcel.setDataPosition(start + size);
    return binder;
  }

  /**
   * This reads even from a field of size 0, where Play services' reader returns null at once. The
   * binder, byte array, parcelable and list readers here also read a zero-size field.
   */
  public static String createString(Parcel parcel, int header) {
    int size = readSize(parcel, header);
    int start = parcel.dataPosition();
    String value = parcel.readString();
    parcel.setDataPosition(start + size);
    return value;
  }

  public static byte[] createByteArray(Parcel parcel, int header) {
    int size = readSize(parcel, header);
    int start = parcel.dataPosition();
    byte[] value = parcel.createByteArray();
    parcel.setDataPosition(start + size);
    return value;
  }

  public static <T extends Parcelable> T createParcelable(
      Parcel parcel, int header, Parcelable.Creator<T> creator) {
    int size = readSize(parcel, header);
    int start = parcel.dataPosition();
    T value = creator.createFromParcel(parcel);
    parcel.setDataPosition(start + size);
    return value;
  }

  public static <T> ArrayList<T> createTypedList(
      Parcel parcel, int header, Parcelable.Creator<T> creator) {
    int size = readSize(parcel, header);
    int start = parcel.dataPosition();
    ArrayList<T> value = parcel.createTypedArrayList(creator);
    parcel.setDataPosition(start + size);
    return value;
  }

  public static void readList(Parcel parcel, int header, List list, ClassLoader loader) {
    int size = readSize(parcel, header);
    int start = parcel.dataPosition();
    parcel.readList(list, loader);
    parcel.setDataPosition(start + size);
  }
}
