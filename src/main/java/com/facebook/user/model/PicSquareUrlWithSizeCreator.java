/*
 * Parcelable.Creator that rebuilds a PicSquareUrlWithSize through its two-argument parcel
 * constructor, and allocates PicSquareUrlWithSize arrays of the requested length.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads {@link PicSquareUrlWithSize}s back from parcels.
 */
final class PicSquareUrlWithSizeCreator implements Parcelable.Creator<PicSquareUrlWithSize> {
  @Override
  public PicSquareUrlWithSize createFromParcel(Parcel source) {
    return new PicSquareUrlWithSize(source, (byte) 0);
  }

  @Override
  public PicSquareUrlWithSize[] newArray(int size) {
    return new PicSquareUrlWithSize[size];
  }
}
