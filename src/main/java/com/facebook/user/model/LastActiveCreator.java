/*
 * Parcelable.Creator that rebuilds a LastActive by handing the parcel to its constructor, and
 * allocates LastActive arrays of the requested length.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads {@link LastActive}s back from parcels.
 */
final class LastActiveCreator implements Parcelable.Creator<LastActive> {
  @Override
  public LastActive createFromParcel(Parcel source) {
    return new LastActive(source);
  }

  @Override
  public LastActive[] newArray(int size) {
    return new LastActive[size];
  }
}
