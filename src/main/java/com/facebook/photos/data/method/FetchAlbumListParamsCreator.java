package com.facebook.photos.data.method;

import android.os.Parcel;
import android.os.Parcelable;

final class FetchAlbumListParamsCreator implements Parcelable.Creator<FetchAlbumListParams> {
  @Override
  public FetchAlbumListParams createFromParcel(Parcel in) {
    return new FetchAlbumListParams(in, (byte) 0);
  }

  @Override
  public FetchAlbumListParams[] newArray(int size) {
    return new FetchAlbumListParams[size];
  }
}
