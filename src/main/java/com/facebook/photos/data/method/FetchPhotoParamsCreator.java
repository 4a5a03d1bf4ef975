package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

final class FetchPhotoParamsCreator implements Parcelable.Creator<FetchPhotoParams> {
  @Override
  public FetchPhotoParams createFromParcel(Parcel in) {
    return new FetchPhotoParams(in, (byte) 0);
  }

  @Override
  public FetchPhotoParams[] newArray(int size) {
    return new FetchPhotoParams[size];
  }
}
