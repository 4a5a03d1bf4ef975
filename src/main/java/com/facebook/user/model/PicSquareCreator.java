/*
 * Parcelable.Creator that rebuilds a PicSquare through its two-argument parcel constructor, and
 * allocates PicSquare arrays of the requested length.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads {@link PicSquare}s back from parcels.
 */
final class PicSquareCreator implements Parcelable.Creator<PicSquare> {
  @Override
  public PicSquare createFromParcel(Parcel source) {
    return new PicSquare(source, (byte) 0);
  }

  @Override
  public PicSquare[] newArray(int size) {
    return new PicSquare[size];
  }
}
