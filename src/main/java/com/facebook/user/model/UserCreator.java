/*
 * Parcelable.Creator that rebuilds a User through its two-argument parcel constructor, and
 * allocates User arrays of the requested length.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads {@link User}s back from parcels.
 */
final class UserCreator implements Parcelable.Creator<User> {
  @Override
  public User createFromParcel(Parcel source) {
    return new User(source, (byte) 0);
  }

  @Override
  public User[] newArray(int size) {
    return new User[size];
  }
}
