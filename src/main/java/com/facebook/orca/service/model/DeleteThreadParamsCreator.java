/*
 * Rebuilds a DeleteThreadParams from a parcel by calling its constructor with the parcel and a
 * byte 0. newArray returns an empty, null-filled array.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link DeleteThreadParams} back from a parcel.
 */
final class DeleteThreadParamsCreator implements Parcelable.Creator<DeleteThreadParams> {
  @Override
  public DeleteThreadParams createFromParcel(Parcel parcel) {
    return new DeleteThreadParams(parcel, (byte) 0);
  }

  @Override
  public DeleteThreadParams[] newArray(int size) {
    return new DeleteThreadParams[size];
  }
}
