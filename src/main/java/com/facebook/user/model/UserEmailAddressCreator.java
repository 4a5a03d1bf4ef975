/*
 * Parcelable.Creator that rebuilds a UserEmailAddress through its two-argument parcel constructor,
 * and allocates UserEmailAddress arrays of the requested length.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads {@link UserEmailAddress}s back from parcels.
 */
final class UserEmailAddressCreator implements Parcelable.Creator<UserEmailAddress> {
  @Override
  public UserEmailAddress createFromParcel(Parcel source) {
    return new UserEmailAddress(source, (byte) 0);
  }

  @Override
  public UserEmailAddress[] newArray(int size) {
    return new UserEmailAddress[size];
  }
}
