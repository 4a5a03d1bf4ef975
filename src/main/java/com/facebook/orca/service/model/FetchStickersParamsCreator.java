/*
 * Recreates a FetchStickersParams by passing the parcel and a zero byte to its constructor.
 * newArray returns a null-filled array of the requested size.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link FetchStickersParams} back from a parcel.
 */
final class FetchStickersParamsCreator implements Parcelable.Creator<FetchStickersParams> {
  @Override
  public FetchStickersParams createFromParcel(Parcel parcel) {
    return new FetchStickersParams(parcel, (byte) 0);
  }

  @Override
  public FetchStickersParams[] newArray(int size) {
    return new FetchStickersParams[size];
  }
}
