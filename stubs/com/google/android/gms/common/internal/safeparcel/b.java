/*
 * Stand-in for the parse error of the Google Play services SafeParcel format, which no registry
 * serves.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class b extends RuntimeException {
  public b(String message, Parcel parcel) {
    super(message + " (parcel position " + parcel.dataPosition() + " of " + parcel.dataSize() + ")");
  }
}
