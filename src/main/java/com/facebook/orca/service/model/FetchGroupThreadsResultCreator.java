/*
 * Rebuilds a FetchGroupThreadsResult from a parcel through its constructor that takes the parcel
 * and a byte 0. newArray returns a null-filled array of the given size.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link FetchGroupThreadsResult} back from a parcel.
 */
final class FetchGroupThreadsResultCreator implements Parcelable.Creator<FetchGroupThreadsResult> {
  @Override
  public FetchGroupThreadsResult createFromParcel(Parcel parcel) {
    return new FetchGroupThreadsResult(parcel, (byte) 0);
  }

  @Override
  public FetchGroupThreadsResult[] newArray(int size) {
    return new FetchGroupThreadsResult[size];
  }
}
