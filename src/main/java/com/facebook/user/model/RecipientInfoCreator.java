/*
 * Parcelable.Creator that rebuilds a RecipientInfo through its two-argument parcel constructor,
 * and allocates RecipientInfo arrays of the requested length.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads {@link RecipientInfo}s back from parcels.
 */
final class RecipientInfoCreator implements Parcelable.Creator<RecipientInfo> {
  @Override
  public RecipientInfo createFromParcel(Parcel source) {
    return new RecipientInfo(source, (byte) 0);
  }

  @Override
  public RecipientInfo[] newArray(int size) {
    return new RecipientInfo[size];
  }
}
