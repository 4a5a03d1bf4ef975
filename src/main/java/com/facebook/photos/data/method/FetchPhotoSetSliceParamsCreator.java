package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

final class FetchPhotoSetSliceParamsCreator implements Parcelable.Creator<FetchPhotoSetSliceParams> {
  @Override
  public FetchPhotoSetSliceParams createFromParcel(Parcel in) {
    return new FetchPhotoSetSliceParams(in, (byte) 0);
  }

  @Override
  public FetchPhotoSetSliceParams[] newArray(int size) {
    return new FetchPhotoSetSliceParams[size];
  }
}
