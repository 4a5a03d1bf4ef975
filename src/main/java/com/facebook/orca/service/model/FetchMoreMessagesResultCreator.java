/*
 * Rebuilds a FetchMoreMessagesResult from a parcel through its constructor that takes the parcel
 * and a byte, given as 0. newArray returns an array of nulls.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link FetchMoreMessagesResult} back from a parcel.
 */
final class FetchMoreMessagesResultCreator implements Parcelable.Creator<FetchMoreMessagesResult> {
  @Override
  public FetchMoreMessagesResult createFromParcel(Parcel parcel) {
    return new FetchMoreMessagesResult(parcel, (byte) 0);
  }

  @Override
  public FetchMoreMessagesResult[] newArray(int size) {
    return new FetchMoreMessagesResult[size];
  }
}
