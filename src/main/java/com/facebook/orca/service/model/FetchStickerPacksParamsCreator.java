/*
 * Rebuilds a FetchStickerPacksParams from a parcel through its constructor that takes the parcel
 * and a byte 0. newArray returns a null-filled array of that size.
 */
package com.facebook.orca.service.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link FetchStickerPacksParams} back from a parcel.
 */
final class FetchStickerPacksParamsCreator implements Parcelable.Creator<FetchStickerPacksParams> {
  @Override
  public FetchStickerPacksParams createFromParcel(Parcel parcel) {
    return new FetchStickerPacksParams(parcel, (byte) 0);
  }

  @Override
  public FetchStickerPacksParams[] newArray(int size) {
    return new FetchStickerPacksParams[size];
  }
}
