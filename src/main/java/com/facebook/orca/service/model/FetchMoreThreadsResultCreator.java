/*
 * Rebuilds a FetchMoreThreadsResult from a parcel through its constructor that takes the parcel
 * and a byte, given as 0. newArray returns an array of nulls.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link FetchMoreThreadsResult} back from a parcel.
 */
final class FetchMoreThreadsResultCreator implements Parcelable.Creator<FetchMoreThreadsResult> {
  @Override
  public FetchMoreThreadsResult createFromParcel(Parcel parcel) {
    return new FetchMoreThreadsResult(parcel, (byte) 0);
  }

  @Override
  public FetchMoreThreadsResult[] newArray(int size) {
    return new FetchMoreThreadsResult[size];
  }
}
