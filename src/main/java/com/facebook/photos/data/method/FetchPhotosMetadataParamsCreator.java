package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

final class FetchPhotosMetadataParamsCreator implements Parcelable.Creator<FetchPhotosMetadataParams> {
  @Override
  public FetchPhotosMetadataParams createFromParcel(Parcel in) {
    return new FetchPhotosMetadataParams(in);
  }

  @Override
  public FetchPhotosMetadataParams[] newArray(int size) {
    return new FetchPhotosMetadataParams[size];
  }
}
