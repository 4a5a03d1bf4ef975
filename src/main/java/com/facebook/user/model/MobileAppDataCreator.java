/*
 * Parcelable.Creator that rebuilds a MobileAppData by handing the parcel to its constructor, and
 * allocates MobileAppData arrays of the requested length.
 */
package com.facebook.user.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads {@link MobileAppData}s back from parcels.
 */
final class MobileAppDataCreator implements Parcelable.Creator<MobileAppData> {
  @Override
  public MobileAppData createFromParcel(Parcel source) {
    return new MobileAppData(source);
  }

  @Override
  public MobileAppData[] newArray(int size) {
    return new MobileAppData[size];
  }
}
