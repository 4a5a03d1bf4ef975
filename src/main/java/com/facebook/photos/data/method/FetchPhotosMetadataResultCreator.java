package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

final class FetchPhotosMetadataResultCreator implements Parcelable.Creator<FetchPhotosMetadataResult> {
  @Override
  public FetchPhotosMetadataResult createFromParcel(Parcel in) {
    return new FetchPhotosMetadataResult(in);
  }

  @Override
  public FetchPhotosMetadataResult[] newArray(int size) {
    return new FetchPhotosMetadataResult[size];
  }
}
