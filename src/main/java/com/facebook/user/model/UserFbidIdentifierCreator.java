/*
 * Parcelable.Creator that rebuilds a UserFbidIdentifier through its two-argument parcel
 * constructor, and allocates UserFbidIdentifier arrays of the requested length.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads {@link UserFbidIdentifier}s back from parcels.
 */
final class UserFbidIdentifierCreator implements Parcelable.Creator<UserFbidIdentifier> {
  @Override
  public UserFbidIdentifier createFromParcel(Parcel source) {
    return new UserFbidIdentifier(source, (byte) 0);
  }

  @Override
  public UserFbidIdentifier[] newArray(int size) {
    return new UserFbidIdentifier[size];
  }
}
