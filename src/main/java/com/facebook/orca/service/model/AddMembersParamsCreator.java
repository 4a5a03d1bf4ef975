/*
 * Rebuilds an AddMembersParams from a parcel through its constructor that takes the parcel and a
 * byte, passed as 0; newArray returns a null-filled array.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link AddMembersParams} back from a parcel.
 */
final class AddMembersParamsCreator implements Parcelable.Creator<AddMembersParams> {
  @Override
  public AddMembersParams createFromParcel(Parcel parcel) {
    return new AddMembersParams(parcel, (byte) 0);
  }

  @Override
  public AddMembersParams[] newArray(int size) {
    return new AddMembersParams[size];
  }
}
