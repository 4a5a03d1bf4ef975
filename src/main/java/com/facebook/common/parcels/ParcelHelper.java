/*
 * Writes true as 1 and false as 0. Reading treats any nonzero int as true, so reads must follow
 * the same order as writes.
 */
package com.facebook.common.parcels;

import android.os.Parcel;

/**
 * Booleans in parcels, as one int each.
 */
public final class ParcelHelper {
  private ParcelHelper() {
  }

  public static boolean readBoolean(Parcel in) {
    return in.readInt() != 0;
  }

  public static void writeBoolean(Parcel out, boolean value) {
    out.writeInt(value ? 1 : 0);
  }
}
