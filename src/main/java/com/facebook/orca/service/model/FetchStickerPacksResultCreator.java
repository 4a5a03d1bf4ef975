/*
 * Rebuilds a FetchStickerPacksResult from a parcel through its constructor that takes the parcel
 * and a byte 0. newArray returns a null-filled array of that size.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link FetchStickerPacksResult} back from a parcel.
 */
final class FetchStickerPacksResultCreator implements Parcelable.Creator<FetchStickerPacksResult> {
  @Override
  public FetchStickerPacksResult createFromParcel(Parcel parcel) {
    return new FetchStickerPacksResult(parcel, (byte) 0);
  }

  @Override
  public FetchStickerPacksResult[] newArray(int size) {
    return new FetchStickerPacksResult[size];
  }
}
