/*
 * Rebuilds a FetchThreadListParams from a parcel through its constructor that takes the parcel and
 * a byte 0. newArray returns a null-filled array of the requested size.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link FetchThreadListParams} back from a parcel.
 */
final class FetchThreadListParamsCreator implements Parcelable.Creator<FetchThreadListParams> {
  @Override
  public FetchThreadListParams createFromParcel(Parcel parcel) {
    return new FetchThreadListParams(parcel, (byte) 0);
  }

  @Override
  public FetchThreadListParams[] newArray(int size) {
    return new FetchThreadListParams[size];
  }
}
