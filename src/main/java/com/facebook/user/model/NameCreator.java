/*
 * Parcelable.Creator that rebuilds a Name through its two-argument parcel constructor, and
 * allocates Name arrays of the requested length.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads {@link Name}s back from parcels.
 */
final class NameCreator implements Parcelable.Creator<Name> {
  @Override
  public Name createFromParcel(Parcel source) {
    return new Name(source, (byte) 0);
  }

  @Override
  public Name[] newArray(int size) {
    return new Name[size];
  }
}
