/*
 * Rebuilds a FetchThreadListResult from a parcel through its constructor that takes the parcel and
 * a byte 0. newArray returns a null-filled array of the requested size.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link FetchThreadListResult} back from a parcel.
 */
final class FetchThreadListResultCreator implements Parcelable.Creator<FetchThreadListResult> {
  @Override
  public FetchThreadListResult createFromParcel(Parcel parcel) {
    return new FetchThreadListResult(parcel, (byte) 0);
  }

  @Override
  public FetchThreadListResult[] newArray(int size) {
    return new FetchThreadListResult[size];
  }
}
