/*
 * Recreates a FetchStickersResult by passing the parcel and a zero byte to its constructor.
 * newArray returns a null-filled array of the requested size.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link FetchStickersResult} back from a parcel.
 */
final class FetchStickersResultCreator implements Parcelable.Creator<FetchStickersResult> {
  @Override
  public FetchStickersResult createFromParcel(Parcel parcel) {
    return new FetchStickersResult(parcel, (byte) 0);
  }

  @Override
  public FetchStickersResult[] newArray(int size) {
    return new FetchStickersResult[size];
  }
}
