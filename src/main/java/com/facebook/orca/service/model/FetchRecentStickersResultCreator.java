/*
 * Recreates a FetchRecentStickersResult from a parcel through its constructor that takes the
 * parcel and a zero byte. newArray returns a null-filled array of the requested length.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link FetchRecentStickersResult} back from a parcel.
 */
final class FetchRecentStickersResultCreator
    implements Parcelable.Creator<FetchRecentStickersResult> {
  @Override
  public FetchRecentStickersResult createFromParcel(Parcel parcel) {
    return new FetchRecentStickersResult(parcel, (byte) 0);
  }

  @Override
  public FetchRecentStickersResult[] newArray(int size) {
    return new FetchRecentStickersResult[size];
  }
}
