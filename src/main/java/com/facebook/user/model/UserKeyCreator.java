/*
 * Parcelable.Creator that rebuilds a UserKey through its two-argument parcel constructor, and
 * allocates UserKey arrays of the requested length.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads {@link UserKey}s back from parcels.
 */
final class UserKeyCreator implements Parcelable.Creator<UserKey> {
  @Override
  public UserKey createFromParcel(Parcel source) {
    return new UserKey(source, (byte) 0);
  }

  @Override
  public UserKey[] newArray(int size) {
    return new UserKey[size];
  }
}
