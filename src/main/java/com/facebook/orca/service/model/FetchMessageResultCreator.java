/*
 * Recreates a FetchMessageResult from a parcel by calling its constructor with the parcel and a
 * byte 0; newArray returns a null-filled array.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link FetchMessageResult} back from a parcel.
 */
final class FetchMessageResultCreator implements Parcelable.Creator<FetchMessageResult> {
  @Override
  public FetchMessageResult createFromParcel(Parcel parcel) {
    return new FetchMessageResult(parcel, (byte) 0);
  }

  @Override
  public FetchMessageResult[] newArray(int size) {
    return new FetchMessageResult[size];
  }
}
