/*
 * Parcelable.Creator that rebuilds a UserPhoneNumber through its two-argument parcel constructor,
 * and allocates UserPhoneNumber arrays of the requested length.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads {@link UserPhoneNumber}s back from parcels.
 */
final class UserPhoneNumberCreator implements Parcelable.Creator<UserPhoneNumber> {
  @Override
  public UserPhoneNumber createFromParcel(Parcel source) {
    return new UserPhoneNumber(source, (byte) 0);
  }

  @Override
  public UserPhoneNumber[] newArray(int size) {
    return new UserPhoneNumber[size];
  }
}
